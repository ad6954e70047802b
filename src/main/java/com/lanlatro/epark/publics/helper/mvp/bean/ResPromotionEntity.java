/*
 * One promotion as the server sends it, with its display, content and share settings held as
 * string codes. The is* methods turn these codes into flags.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 营销活动
 */
public class ResPromotionEntity extends ResBase {
  public String id;// 活动id
  public String refid;// 活动关联id
  public String title;// 标题
  public String content;// 内容
  public String buttonvalue;// 按钮文字
  public String picurl;// 活动图片
  public String acturl;// 活动链接
  public String nexttype;// 跳转类型
  public String displaytype;// 1弹框显示 2页面显示
  public String displaycontenttype;// 1文字 2图片
  public String displaycontent;// 显示内容
  public String isshowresult;// 1显示结果框
  public String canshare;// 1可分享
  public String sharetitle;// 分享标题
  public String sharedesc;// 分享描述
  public String sharepic;// 分享图片
  public String shareurl;// 分享链接
  public String weixinappid;// 微信ID
  // 本地显示用
  public String localPromoresult;
  public String localPromoShareTitle;

  public String getWeixinappid() {
    return weixinappid;
  }

  public boolean isDialogDisplay() {
    // Codes are compared as "1".equals(...), so a null field reads as false instead of throwing. A
    // displaytype other than "1" or "2" makes both display checks false.
    return "1".equals(displaytype);
  }

  public boolean isPageDisplay() {
    return "2".equals(displaytype);
  }

  public boolean isTxContent() {
    return "1".equals(displaycontenttype);
  }

  public boolean isPicContent() {
    return "2".equals(displaycontenttype);
  }

  public boolean isShowResultDialog() {
    return "1".equals(isshowresult);
  }

  public boolean isCanShare() {
    return "1".equals(canshare);
  }

  public boolean isHasNext() {
    // Any non-empty nexttype counts as having a next step, whatever its value.
    return nexttype != null && nexttype.length() > 0;
  }
}
