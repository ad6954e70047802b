/*
 * Berth-row delegate that reuses the monitor row layout but only hides the row.
 */
package com.lanlatro.epark.near.adapter;

import android.view.View;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HiddenBerthDelegate implements ItemViewDelegate<BerthMonitorBean.BerthListBean> {
    @Override
    public void convert(ViewHolder holder, BerthMonitorBean.BerthListBean data, int position) {
        // INVISIBLE keeps the row's space in the grid while drawing nothing.
        holder.getConvertView().setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean isForViewType(BerthMonitorBean.BerthListBean item, int position) {
        // Returning false means it reports no item as its type, so BerthMonitorDelegate's test is
        // the one that matches.
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.berth_item_monitor;
    }

}
