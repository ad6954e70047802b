/*
 * Binds a car-life detail item, a place with its name, address and distance, into the one-list row
 * layout. matchesItem accepts every item, so this delegate handles all rows it is offered.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeDetailDelegate implements ItemViewDelegate<ResCarLifeDetailtInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_car_life_one_list;
    }

    @Override
    public boolean isForViewType(ResCarLifeDetailtInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeDetailtInfo resCarLifeListInfo, int position) {
       bindItem(holder, resCarLifeListInfo, position);
    }

    public boolean matchesItem(ResCarLifeDetailtInfo item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResCarLifeDetailtInfo data, int position) {
        holder.setText(R.id.address_detail_tv, data.name);
        // Address and distance share one text view, separated by five spaces; string concatenation
        // turns a null field into the text "null".
        holder.setText(R.id.distance_tv, data.address + "     " + data.distance);
    }
}
