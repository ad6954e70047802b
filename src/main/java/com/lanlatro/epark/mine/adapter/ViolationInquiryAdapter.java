/*
 * Builds the violation list adapter over the given entity list, registering the violation row
 * delegate before the empty-view delegate; MultiItemTypeAdapter asks each delegate's isForViewType
 * to pick a row's layout.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 违章查询适配器
 */
public class ViolationInquiryAdapter extends MultiItemTypeAdapter<ResViolationInquiryEntity> {

    public ViolationInquiryAdapter(Context context, List<ResViolationInquiryEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new ViolationItemDelegate());
        addItemViewDelegate(new EmptyViewDelegate());
    }
}
