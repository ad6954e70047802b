/*
 * Gson-mapped bean for a back-payment record, extending ResBase. Fields are bound by name or by
 * @SerializedName. The plain boolean check carries selection state, and isDiscount reads the
 * string flag isdiscount.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

/**
 * Description:补缴信息
 */

public class ResBackDetail extends ResBase {
  public String berthcode;
  /**
   * Either "secname" or "sectionname" in the JSON fills this field.
   */
  @SerializedName(value = "secname",alternate = {"sectionname"})
  public String secname;
  public long intime;
  public long outtime;
  public long billstarttime;
  public String billduration;
  public String arrearstime;
  public String arrearid;
  public double orderprice;
  /**
   * price and orderprice are doubles, while shouldpay and discountprice are kept as strings.
   */
  @SerializedName("price")
  public double price;
  public String discounttip;
  public String discountprice;

  public String ordercode; // 订单号
  public String carplate; // 车牌号
  public String shouldpay;//应付金额

  // 续时或优惠券数据
  public String orderid;
  @SerializedName("discountrate")
  public String discountrate; // 折扣
  public String applyduration;
  @SerializedName(value = "isdiscount")
  public String isdiscount;
  public String bookrecordid;
  // 选中状态(用于续时优惠券选择)
  public boolean check;

  /**
   * True only for the exact string "1"; null, "0" or any other value gives false.
   */
  public boolean isDiscount() {
    return "1".equals(isdiscount);
  }
}
