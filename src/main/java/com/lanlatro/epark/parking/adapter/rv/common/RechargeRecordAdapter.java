/*
 * Wallet history adapter for a RecyclerView. It registers one delegate, WalletSaveHistoryDelegate,
 * and the list passed in is the data it renders.
 */
package com.lanlatro.epark.parking.adapter.rv.common;

import android.content.Context;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 钱包明细适配器
 */
public class RechargeRecordAdapter extends MultiItemTypeAdapter<WalletHistoryEntity> {

    public RechargeRecordAdapter(Context context, List<WalletHistoryEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new WalletSaveHistoryDelegate());
    }
}
