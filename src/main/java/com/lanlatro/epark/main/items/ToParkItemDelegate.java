/*
 * Claims items whose layoutType equals MainItemInfo.LayoutToParkType and inflates
 * main_park_item_to_park_info; no field of the item is written into the view.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :停车
 */
public class ToParkItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Any element that is not a MainItemInfo makes this cast throw.
        bindToParkItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isToParkItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_to_park_info;
    }

    public boolean isToParkItem(MainItemInfo item, int position) {
        // The isEmpty guard keeps a null layoutType from reaching equals.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutToParkType);
    }

    public void bindToParkItem(ViewHolder holder, MainItemInfo item, int position) {
    }


}
