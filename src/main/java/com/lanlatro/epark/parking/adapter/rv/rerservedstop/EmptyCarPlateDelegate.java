/*
 * Supplies the empty-view layout for car plate lists. matchesEntity returns false for every item,
 * so isForViewType never claims a row unless a subclass overrides it. bindItem sets nothing
 * because the placeholder needs no data.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyCarPlateDelegate implements ItemViewDelegate<ResCarPlate> {
    @Override
    public void convert(ViewHolder holder, ResCarPlate resCarPlate, int position) {

        bindItem(holder, resCarPlate, position);
    }

    @Override
    public boolean isForViewType(ResCarPlate listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }


    public boolean matchesEntity(ResCarPlate listEntity, int position) {
        return false;
    }

    public void bindItem(ViewHolder holder, ResCarPlate entity, int position) {


    }
}
