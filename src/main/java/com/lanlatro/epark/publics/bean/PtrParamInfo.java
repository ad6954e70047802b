/*
 * Plain mutable holder of list-query filter strings filled by callers. getProviderList reads only
 * its providertype, longitude and latitude fields.
 */
package com.lanlatro.epark.publics.bean;

/*上拉刷新参数封装*/
public class PtrParamInfo {
  public String keyword;
  public String latitude;
  public String longitude;
  public String radius;
  public String providertype;

  /* 专门为停车缴费加的车牌号参数 */
  public String
      cardid,
      carPlate = "", sectionId = "", sectionname,
      sectionid, ploid, carnumber, distance,
      starttime,/*为公用社区泊位共用*/
      isSlimmed = "", couponStatus,/*根据优惠券的使用状态筛选，不传返回全部*/
      couponParamPrice = "",
      cantonid = "",
      cantonname,
      reservedKeyword = "";/*预约车位时搜索*/
  public int methodFlag = -1;

}
