package com.lanlatro.epark.publics.helper.mvp.bean;

/**
 * 分享记录的请求参数
 */
public class PromoParams implements java.io.Serializable {
  /**
   * Only String fields, so the object can go into an Intent extra as a whole.
   */
  public String refid;// 活动关联id
  public String sharetype;// 分享方式
  public String sourcetype;// 来源
  public String sharUrl;// 分享链接
}
