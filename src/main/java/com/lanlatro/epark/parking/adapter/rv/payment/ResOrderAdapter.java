/*
 * Pending order adapter for paying for others. It registers only PayOtherRefreshDelegate, which
 * draws every ResOrderInfo in the list.
 */
package com.lanlatro.epark.parking.adapter.rv.payment;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 代人缴费：待支付订单适配器
 */
public class ResOrderAdapter extends MultiItemTypeAdapter<ResOrderInfo> {

    public ResOrderAdapter(Context context, List<ResOrderInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new PayOtherRefreshDelegate());
    }
}
