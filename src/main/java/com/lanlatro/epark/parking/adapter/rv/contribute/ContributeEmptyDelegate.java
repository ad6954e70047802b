/*
 * Supplies the park empty-item layout for contribution records, but matchesItem always returns
 * false, so isForViewType never selects it.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContributeEmptyDelegate implements ItemViewDelegate<ResContributeRecord> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_empty;
    }

    @Override
    public boolean isForViewType(ResContributeRecord item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResContributeRecord resContributeRecord, int position) {
        bindItem(holder, resContributeRecord, position);
    }

    public boolean matchesItem(ResContributeRecord item, int position) {
        return false;
    }

    /**
     * Writes nothing; the empty layout is shown exactly as inflated.
     */
    public void bindItem(ViewHolder holder, ResContributeRecord data, int position) {

    }
}
