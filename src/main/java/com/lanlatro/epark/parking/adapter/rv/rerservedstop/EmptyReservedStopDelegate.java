/*
 * Shows the empty-view layout for any reserved-stop item whose isItemShow is false. It is the
 * hidden counterpart to the group and child delegates, which both require isItemShow to be true.
 * bindItem writes nothing since the placeholder holds no data.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyReservedStopDelegate implements ItemViewDelegate<ResReservedStopInfo> {
    @Override
    public void convert(ViewHolder holder, ResReservedStopInfo resReservedStopInfo, int position) {

        bindItem(holder, resReservedStopInfo, position);
    }

    @Override
    public boolean isForViewType(ResReservedStopInfo listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }


    public boolean matchesEntity(ResReservedStopInfo listEntity, int position) {
        // Hidden items match here whether they are groups or children.
        return !listEntity.isItemShow();
    }

    public void bindItem(ViewHolder holder, ResReservedStopInfo entity, int position) {


    }
}
