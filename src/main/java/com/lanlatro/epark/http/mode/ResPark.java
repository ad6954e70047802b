/*
 * Response bean for a parking session, extending ResBase, with each field bound to its JSON key by
 * @SerializedName. Pay methods and vehicle types arrive as lists of the inner SelectTypeInfo.
 * isGetedPayMode and isGetedCarType report whether those lists arrived with at least one entry.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResPark extends ResBase {
  @SerializedName("intime")
  public long intime;
  @SerializedName("sectionname")
  public String sectionname;
  @SerializedName("price")
  public String price;
  @SerializedName("times")
  public String times; // 半小时停车次数
  @SerializedName("chargerule")
  public String chargerule; // 自由计费规则
  @SerializedName("parktime")
  public String parktime; // 已停时长
  @SerializedName("chargetime")
  public String chargetime; // 开始计费时间
  @SerializedName("berthtypename")
  public String berthtypename; // 车位类型
  @SerializedName("needpaytimespan")
  public String needpaytimespan; // 免费时长
  @SerializedName("ordercode")
  public String ordercode; // 订单号
  @SerializedName("endtime")
  public String endtime; // 包月到期时间
  @SerializedName("endtype")
  public String endtype; // 包月类型 1按天2按时3按月
  @SerializedName("IllegalTimes")
  public String IllegalTimes; // 欠费次数 <=0不显示
  @SerializedName("endparktime")
  public String endparktime;// 预计结束计费时间
  @SerializedName("chargeTip")
  public String chargeTip;
  @SerializedName("bespeakTips")
  public String bespeakTips; //预约提示 3,表示可以正常预约泊位,其它值表示原因
  /**
   * allowPark is a primitive int, so a missing key leaves 0; compare it with ALLOW_PARK_FLAG,
   * which is 1, to test whether the stay can be extended.
   */
  @SerializedName("allowPark")
  public int allowPark; //是否可续时 1允许续时, 其它表示原因

  @SerializedName("sTime")
  public String sTime; // 开始时间
  @SerializedName("eTime")
  public String eTime; //结束时间
  @SerializedName("comid")
  public String comid; //停车厂区
  @SerializedName("paymethodsupport")
  public List<SelectTypeInfo> paymethodsupport;
  @SerializedName("vehicletypesupport")
  public List<SelectTypeInfo> vehicletypesupport;
  @SerializedName("orderid")
  public String orderid;
  /**
   * The value 1 that allowPark must equal.
   */
  public final static int ALLOW_PARK_FLAG = 1;

  /**
   * type and name come from the response. checked, gone and couponTip have no annotation but are
   * still matched by field name if those keys appear.
   */
  public class SelectTypeInfo{

    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    public boolean checked;
    public boolean gone;//true默认隐藏
    public String couponTip; //适用于优惠券类型
  }

  //是否已获取付费方式
  public boolean isGetedPayMode(){
    // Returns false for both a missing list and an empty one.
    return paymethodsupport!=null&&!paymethodsupport.isEmpty();
  }

//是否已获取车辆类型
  public boolean isGetedCarType(){
    // Uses the same null-or-empty test on vehicletypesupport.
    return vehicletypesupport!=null&&!vehicletypesupport.isEmpty();
  }

}
