/*
 * Serializable bean for one parking history order. It groups order details, fees, discount data
 * and invoice data, most of them as strings. isDiscount reads the flag isdiscount.
 * getPaymentWayName returns the server-provided name when there is one and otherwise picks a label
 * from the paymentway code.
 */
package com.lanlatro.epark.http.mode;

import com.lanlatro.epark.util.MoneyUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 停车历史记录 - 新
 */

public class StopRecodeInfoNew implements Serializable {

  /**
   * Keeping this fixed lets Java serialization accept previously written instances as long as the
   * value is unchanged.
   */
  public static final long serialVersionUID = 1L;

  // 订单信息
  public String ordercode; // 订单号
  public String state; // 订单状态
  //1正常停车订单2、包期停车订单3、异常处理支付订单4、包时订单5第三方缴费8超时离场支付
  public String systype; // 业务标签
  public String duration; // 预计停车时长

  public long intime; // 进场时间
  public long outtime; // 出场时间
  public String paytype; // 订单撤销
  public String areaid; // 所属行政区域
  public String billduration; // 计费时长
  public long billstart; // 计费开始时间
  public String comid; // 所属厂区的ID
  public String sectionid; // 所属路段的ID
  /**
   * Either "secname" or "parkingarea" in the JSON fills this field.
   */
  @SerializedName(value = "secname", alternate = {"parkingarea"})
  public String parkingarea; // 停车路段
  public String ploid; // 所属车场ID
  public String applyway; // 申请方式
  public String berthcode; // 泊位号码
  public String cantonid; // 行政区域的id

  // 订单费用
  public String paymethod; // 消费方式 // 1：钱包账户活动消费2：缴费宝消费3：订单自动消费：金额大于0,5：包期别续费7：包时长别续费
  public String orderid; // 订单ID
  public String shouldpay; // 应付金额
  public String actualpay; // 交易金额
  public long applytime; // 申请有效时长
  public String couponprice; // 优惠券抵扣
  public String paymentway; // 支付方式
  public String paymentwayname; // 支付方式
  public String addtime; // 订单生成时间

  // 优惠信息
  @SerializedName(value = "isdiscount")
  public String isdiscount;
  public String discountprice; // 优惠金额
  @SerializedName("discountrate")
  public String discountrate; // 优惠折扣类型:1:父单(刷卡停车)2:子单(续时)
  public String discounttip; // 优惠描述

  // 发票申请
  public String mebtel; // 用户手机号
  public String carplate; // 申请车牌

  public String cartype; //1新能源2普通车辆

  /**
   * True only for the exact string "1".
   */
  public boolean isDiscount(){
    return "1".equals(isdiscount);
  }

  /**
   * A non-null paymentwayname is returned as it is, even when empty. Otherwise the label is chosen
   * by paymentway code "1" to "4", and code "1" also tests actualpay. A null or other code returns
   * the initial value.
   */
  public String getPaymentWayName() {
    String paywayname = "";
    if (paymentwayname != null) {
      paywayname = paymentwayname;
    } else if ("1".equals(paymentway)) {
      paywayname = 0.0 == MoneyUtils.i(actualpay) ? "" : "";
    } else if ("2".equals(paymentway)) {
      paywayname = "";
    } else if ("3".equals(paymentway)) {
      paywayname = "";
    } else if ("4".equals(paymentway)) {
      paywayname = "";
    }
    return paywayname;
  }
}
