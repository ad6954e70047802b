/*
 * A list item delegate for car-life entries tied to the empty-view layout. matchesItem returns
 * false for every item and position, and bindItem does nothing, so as written it never claims an
 * item. isForViewType and convert forward to these public methods, which a subclass can override.
 */
package com.lanlatro.epark.main.lifeservice.delegate;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyItemDelegate implements ItemViewDelegate<ResCarLifeListInfo> {
    @Override public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(ResCarLifeListInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeListInfo item, int position) {
        bindItem(holder,item,position);
    }

    public boolean matchesItem(ResCarLifeListInfo resCarLifeListInfo, int position) {
        return false;
    }

    public void bindItem(ViewHolder holder, ResCarLifeListInfo resCarLifeListInfo, int position) {

    }

}
