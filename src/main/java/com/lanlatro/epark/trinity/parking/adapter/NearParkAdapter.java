/*
 * Fills each row of the nearby-park search list with a NearInfo's name, address and distance text.
 */
package com.lanlatro.epark.trinity.parking.adapter;

import android.content.Context;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NearParkAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object item, int pos) {
        // The list must hold only NearInfo elements, or this cast throws ClassCastException.
        bindItem(holder, (NearInfo) item, pos);
    }

    public NearParkAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_month_card_search;
    }

    protected void bindItem(ViewHolder holder, NearInfo item, int pos) {
        holder.setText(R.id.tv_near_park_name, item.getName());
        holder.setText(R.id.tv_near_park_address, item.getAddress());
        holder.setText(R.id.tv_near_park_distance, item.getDistanceString());
    }
}
