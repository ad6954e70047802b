/*
 * Response to a month card application, giving the new card's id and the amount to pay.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能:月卡申请结果
 */
public class ResCardApplyResult extends ResBase {
    public String monthcardid;// 月卡id
    public String shouldpay;// 应付金额
}
