/*
 * Supplies the empty-view layout for car-life service lists, but matchesItem always returns false,
 * so isForViewType never selects it.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeEmptyDelegate implements ItemViewDelegate<ResCarLifeListInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(ResCarLifeListInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeListInfo resCarLifeListInfo, int position) {
        bindItem(holder, resCarLifeListInfo, position);
    }

    public boolean matchesItem(ResCarLifeListInfo item, int position) {
        return false;
    }

    /**
     * Writes nothing; the empty layout is shown exactly as inflated.
     */
    public void bindItem(ViewHolder holder, ResCarLifeListInfo data, int position) {

    }
}
