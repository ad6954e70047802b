/*
 * Recharge limits, a recharge description and the current balance.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 充值限额及余额
 */
public class ResLimitRecharge extends ResBase {
  /**
   * Both limits stay -1 unless a value is filled in, so a missing limit can be told apart from 0.
   */
  public double SingleMaxPrice = -1; // 单笔最大充值金额
  public double SingleMinPrice = -1; // 单笔最小充值金额
  public String rchgdescription; // 充值说明
  public String balance; // 余额
}
