/*
 * Registration response. actresult carries the promotion details returned with it and is null when
 * absent.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

/**
 * Description: 注册结果
 */
public class RegiestEntity extends ResBase {

    public ResPromotionEntity actresult;// 活动信息
}
