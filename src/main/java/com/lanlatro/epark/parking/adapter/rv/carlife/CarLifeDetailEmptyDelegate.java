/*
 * Supplies the empty-view layout for car-life detail lists, but matchesItem always returns false,
 * so isForViewType never selects it.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeDetailEmptyDelegate implements ItemViewDelegate<ResCarLifeDetailtInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(ResCarLifeDetailtInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeDetailtInfo resCarLifeDetailtInfo, int position) {
        bindItem(holder, resCarLifeDetailtInfo, position);
    }

    public boolean matchesItem(ResCarLifeDetailtInfo item, int position) {
        return false;
    }

    /**
     * Writes nothing; the empty layout is shown exactly as inflated.
     */
    public void bindItem(ViewHolder holder, ResCarLifeDetailtInfo data, int position) {

    }
}
