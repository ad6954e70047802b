/*
 * Holds one parking order as parsed by Gson from JSON keys named in the SerializedName
 * annotations, with fees and pay amounts kept as strings and in-time, out-time and
 * effective-duration fields as longs. The activity reads carplate, secname, berthcode, intime,
 * shouldpay, actualpay, duration and freepaymessage to fill its screen. Two helpers turn the
 * string flags isfreepay and isdiscount into booleans. The int constants are meant for comparison
 * with billstate and isbind.
 */
package com.lanlatro.epark.parking.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * shouldPayFee
     */
    @SerializedName("shouldpayfee")
    public String shouldpayfee;
    /**
     * 停车时长
     */
    @SerializedName("duration")
    public String duration;
    /**
     * Values compared against billstate; the pay screen checks billstate against
     * BILL_STATE_COMPLETE when a detail request fails.
     */
    public static final int BILL_STATE_BACK = 3;
    public static final int BILL_STATE_COMPLETE = 2;
    public static final int BILL_STATE_GOING = 1;
    /**
     * Value compared against isbind.
     */
    public static final int PLATE_STATE_NOT_BIND = 2;

    @SerializedName("actualpay")
    public String actualpay;
    @SerializedName("arrearid")
    public String arrearid;
    /**
     * 车牌号
     */
    @SerializedName("carplate")
    public String carplate;
    /**
     * 车位号
     */
    @SerializedName("berthcode")
    public String berthcode;
    /**
     * 入场时间
     */
    @SerializedName("intime")
    public long intime;
    /**
     * 有效缴费时长
     */
    @SerializedName("effectiveduration")
    public long effectiveduration;
    @SerializedName("outtime")
    public long outtime;
    /**
     * 代付状态
     */
    @SerializedName("isfreepay")
    public String isfreepay;
    @SerializedName("sectionid")
    public String sectionid;
    /**
     * Gson fills secname from either "secname" or "sectionname", so both server shapes land in the
     * same field.
     */
    @SerializedName(value = "secname", alternate = "sectionname")
    public String secname;
    @SerializedName("comid")
    public String comid;
    @SerializedName("cartype")
    public String cartype;
    @SerializedName("tips")
    public String tips;
    @SerializedName("billstate")
    public int billstate;
    @SerializedName("isbind")
    public int isbind;
    /**
     * 会员编号
     */
    @SerializedName("mebid")
    public String mebid;
    @SerializedName("carbinddesc")
    public String carbinddesc;// 提示信息：(已绑定)、(未绑定)
    @SerializedName("billdesc")
    public String billdesc;//  账单状态描述
    @SerializedName("couponno")
    public String couponno; //优惠券编号
    @SerializedName("freepaymessage")
    public String freepaymessage;
    /**
     * 用户ID
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("applyduration")
    public String applyduration;
    @SerializedName("applytime")
    public long applytime;
    /**
     * 用户名
     */
    @SerializedName("username")
    public String username;
    @SerializedName("orderid")
    public String orderid;
    @SerializedName("shouldpayfee_coupon")
    public String shouldpayfee_coupon;//停车费(扣除优惠)
    @SerializedName("shouldpay")
    public String shouldpay;
    /**
     * 是否优惠     0=无优惠   1＝有优惠
     */
    public String isdiscount;
    /**
     * 折扣率
     */
    public String discountrate;
    public String discountprice;
    public String discounttip;
    /**
     * True only when isfreepay is exactly "1"; null, empty or any other text gives false. The pay
     * screen uses this to decide whether the pay button is shown.
     */
    public boolean isOrderCanContribute() {
        return "1".equals(isfreepay);
    }
    /**
     * True only when isdiscount is exactly "1", so a missing value counts as no discount.
     */
    public boolean isDiscount(){
        return "1".equals(isdiscount);
    }

}
