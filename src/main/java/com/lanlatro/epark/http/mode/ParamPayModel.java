/*
 * Payment request parameters, built from the chosen method, amount, arrears id and proxy-payment
 * flag.
 */
package com.lanlatro.epark.http.mode;

/**
 * Description: 支付请求参数
 */
public class ParamPayModel {
  public MultiPayInfo multiPayInfo; // 支付方式
  public String channel; // 支付渠道
  public String rechargemoney; // 支付金额
  public String arrearid; // 补缴单号
  public String issubstitute; // 是否代缴
  /**
   * Not set by the constructor; assign it afterwards when a coupon applies.
   */
  public String couponno; // 优惠券编号

  public ParamPayModel(MultiPayInfo multiPayInfo, String rechargemoney, String arrearid, String issubstitute) {
    this.multiPayInfo = multiPayInfo;
    // Copied once, at construction, and null when no method is given. Later changes to
    // multiPayInfo.channel are not reflected here.
    this.channel = multiPayInfo != null ? multiPayInfo.channel : null;
    this.rechargemoney = rechargemoney;
    this.arrearid = arrearid;
    this.issubstitute = issubstitute;
  }
}
