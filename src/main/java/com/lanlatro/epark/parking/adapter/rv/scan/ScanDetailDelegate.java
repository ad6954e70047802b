/*
 * Targets scan detail items with the item_scan_one_rv layout, but matchesEntity returns false for
 * every item, so the delegate claims no rows as written and bindItem fills nothing in.
 */
package com.lanlatro.epark.parking.adapter.rv.scan;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ScanDetailDelegate implements ItemViewDelegate<ScanDetailEntity> {
    @Override
    public void convert(ViewHolder holder, ScanDetailEntity scanDetailEntity, int position) {

        bindItem(holder, scanDetailEntity, position);
    }

    @Override
    public boolean isForViewType(ScanDetailEntity listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scan_one_rv;
    }


    /**
     * convert and isForViewType forward to bindItem and to this method, so overriding these two in
     * a subclass is what makes the layout match and display data.
     */
    public boolean matchesEntity(ScanDetailEntity listEntity, int position) {
        return false;
    }

    public void bindItem(ViewHolder holder, ScanDetailEntity entity, int position) {

    }
}
