/*
 * Answer carrying promotion lists for the home, recharge, payment and free-recharge scenes inside
 * one data object.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 各场景的营销活动
 */
public class ResPromotionMultiEntity extends ResBase {
  public DataEntity data;

  public static class DataEntity implements Serializable {
    public List<ResPromotionEntity> main;// 首页
    public List<ResPromotionEntity> recharge;// 充值
    public List<ResPromotionEntity> prepay;// 缴费
    public List<ResPromotionEntity> freecharge;// 免费充值
  }
}
