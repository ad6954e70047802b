/*
 * Supplies the row for nearby-result items that are not parking lots: it inflates item_empty_view
 * and binds nothing.
 */
package com.lanlatro.epark.near.adapter;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyItemDelegate implements ItemViewDelegate<NearInfo> {
    @Override
    public void convert(ViewHolder holder, NearInfo o, int position) {

    }

    @Override
    public boolean isForViewType(NearInfo info, int posion) {
        // This is the complement of ParkLotItemDelegate's test, so each NearInfo matches exactly
        // one of the two delegates.
        return !info.isParkType();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }
}
