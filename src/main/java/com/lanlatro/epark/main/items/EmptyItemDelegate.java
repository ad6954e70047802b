/*
 * Claims items whose layoutType equals MainItemInfo.LayoutEmptyType and inflates
 * main_park_item_empty without binding any data, so the row shows only what the layout itself
 * defines.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :空
 */
public class EmptyItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Casts to MainItemInfo even though bindEmptyItem never reads the item.
        bindEmptyItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isEmptyItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_empty;
    }

    public boolean isEmptyItem(MainItemInfo item, int position) {
        // A null or empty layoutType is rejected by TextUtils.isEmpty before equals runs.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutEmptyType);
    }

    public void bindEmptyItem(ViewHolder holder, MainItemInfo item, int position) {
    }


}
