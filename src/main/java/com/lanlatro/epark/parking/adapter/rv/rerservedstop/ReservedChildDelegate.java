/*
 * Binds one section row in the reservation list, showing the section name and bookable spot count.
 * Its apply button posts the stop on RxBus. Only items that are both children and shown match. The
 * tag used for the post depends on whether the stop is searchable, so it reaches subscribers of
 * one tag or the other, never both.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.TitleBarUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class ReservedChildDelegate implements ItemViewDelegate<ResReservedStopInfo> {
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
        return R.layout.item_reserved_child;
    }

    public boolean matchesEntity(ResReservedStopInfo listEntity, int position) {
        return listEntity.isChild() && listEntity.isItemShow();
    }

    public void bindItem(ViewHolder holder, final ResReservedStopInfo stop, int position) {
        holder.setText(R.id.tx_reserved_section_name, stop.sectionname);
        final TextView numView = holder.getView(R.id.tx_reservable_num);
        numView.setText(String.format("可预约车位：%s", stop.booknum));
        TextView applyView = holder.getView(R.id.tx_to_apply_reserved);
        // A new listener replaces the old one on each bind and captures the final stop, so a
        // recycled holder always posts the item it currently shows.
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stop.isSearchable()) {//停车场具有搜索功能
                    RxBus.getDefault().post(stop, "RX_FLAG_SEARCH_TO_RESERVED");
                } else {
                    // The cast requires the row's context to be an Activity. The keyboard is
                    // hidden only on this non-searchable path.
                    TitleBarUtil.hideSoftKeyboard((Activity) numView.getContext());
                    RxBus.getDefault().post(stop, "RX_FLAG_TO_RESERVED");
                }
            }
        });
        // The button's enabled state comes from isEnable alone; the listener is attached either
        // way.
        applyView.setEnabled(stop.isEnable());
    }
}
