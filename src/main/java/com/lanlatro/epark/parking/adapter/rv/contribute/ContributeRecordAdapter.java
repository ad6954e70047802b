/*
 * Payment record adapter. It registers a record delegate and an empty-state delegate, and each
 * ResContributeRecord is drawn by whichever delegate accepts it.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 缴费记录适配器
 */
public class ContributeRecordAdapter extends MultiItemTypeAdapter<ResContributeRecord> {

    public ContributeRecordAdapter(Context context, List<ResContributeRecord> datas) {
        super(context, datas);
        addItemViewDelegate(new ContributeRecordDelegate());
        addItemViewDelegate(new ContributeEmptyDelegate());
    }
}
