/*
 * Wallet detail reply: the inherited data holds WalletHistoryEntity rows, with the recharge and
 * spending totals as text.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 钱包明细列表
 */
public class ResRechargeRecord extends ResBaseList<WalletHistoryEntity> {
    public String rechargetotal;// 充值总额
    public String consumetotal;// 消费总额
}
