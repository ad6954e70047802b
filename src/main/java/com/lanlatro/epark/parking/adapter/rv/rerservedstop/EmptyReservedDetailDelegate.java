/*
 * Shows the empty-view layout in place of reservation record items whose isItemShow is false.
 * ReservedRecordDelegate takes exactly the items where it is true, so each item gets one of the
 * two view types. bindItem is blank because the placeholder carries no data.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyReservedDetailDelegate implements ItemViewDelegate<ResReservedDetailInfo> {
    @Override
    public void convert(ViewHolder holder, ResReservedDetailInfo resReservedDetailInfo, int position) {

        bindItem(holder, resReservedDetailInfo, position);
    }

    @Override
    public boolean isForViewType(ResReservedDetailInfo listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }


    public boolean matchesEntity(ResReservedDetailInfo listEntity, int position) {
        return !listEntity.isItemShow();
    }

    public void bindItem(ViewHolder holder, ResReservedDetailInfo entity, int position) {

    }


}
