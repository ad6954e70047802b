/*
 * Binds a nearby parking-lot entry: its name, its address followed by the distance, and its
 * free-space count.
 */
package com.lanlatro.epark.near.adapter;

import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ParkLotItemDelegate implements ItemViewDelegate<NearInfo> {
    @Override
    public void convert(ViewHolder holder, NearInfo data, int position) {
        TextView addressDetailTv = holder.getView(R.id.address_detail_tv);
        TextView distanceTv = holder.getView(R.id.distance_tv);
        TextView rest = holder.getView(R.id.park_empty_count_tv);

        addressDetailTv.setText(data.getName());
        // orEmpty guards the address, so a missing one still yields the six-space gap followed by
        // the distance string.
        distanceTv.setText(RequestParams.orEmpty(data.getAddress()).concat("      ").concat(data.getDistanceString()));
        rest.setText(data.getRest());

        if ("zhuzhou".equals("shangrao")) {
            holder.setText(R.id.near_park_total_tips, "总车位");
            rest.setText(data.getTotal());
        }
    }

    @Override
    public boolean isForViewType(NearInfo info, int posion) {
        // Only park-type items land here; EmptyItemDelegate takes all the rest.
        return info.isParkType();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_near_park_lot;
    }
}
