/*
 * Response bean, extending ResBase, that carries the parameters returned when a recharge or
 * payment order is created. It holds an app-pay parameter set (appid, noncestr, package,
 * partnerid, prepayid, timestamp, sign) together with tokens and order numbers used by other
 * payment paths.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

/**   
 * Description:     充值反回信息
 */

public class ResRechargeMoney extends ResBase {
    @SerializedName("appid")
    public String appid;
    @SerializedName("noncestr")
    public String noncestr;
    /**
     * "package" is a Java keyword, so the field has another name. The keys "parampackage" and
     * "packagestr" are accepted too, and if several appear, the last one read wins.
     */
    @SerializedName(value = "package", alternate = {"parampackage", "packagestr"})
    public String packagestr;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("timestamp")
    public String timestamp;
    /**
     * The JSON key "sign" fills wx_sign.
     */
    @SerializedName("sign")
    public String wx_sign;

    /**
     * Because countdown is a boxed Long, it stays null when the key is absent, rather than 0.
     */
    @SerializedName("countdown")
    public Long countdown;
    @SerializedName("token")
    public String token;
    @SerializedName("payparams")
    public String payparams;
    /**
     * The JSON key "rechargecode" fills rechargeno.
     */
    @SerializedName("rechargecode")
    public String rechargeno;

    //支付宝支付
    @SerializedName("freepaymessage")
    public String freepaymessage; // 支付宝支付参数

    //补缴
    @SerializedName("payno")
    public String payno; // 交易流水号

    //余额充值支付
    @SerializedName("rechargeid")
    public String rechargeid; // 订单id
}
