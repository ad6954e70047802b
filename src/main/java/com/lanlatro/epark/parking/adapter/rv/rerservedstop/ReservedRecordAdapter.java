/*
 * Reservation record adapter. It registers a record delegate and an empty delegate, and each
 * ResReservedDetailInfo is drawn by whichever accepts it.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 预约记录适配器
 */
public class ReservedRecordAdapter extends MultiItemTypeAdapter<ResReservedDetailInfo> {

    public ReservedRecordAdapter(Context context, List<ResReservedDetailInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ReservedRecordDelegate());
        addItemViewDelegate(new EmptyReservedDetailDelegate());
    }
}
