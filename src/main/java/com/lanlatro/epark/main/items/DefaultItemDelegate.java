/*
 * Binds rows whose layoutType equals MainItemInfo.LayoutDefaultType to main_park_item_info,
 * filling the text, icon and red marker from the item.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :默认
 */
public class DefaultItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindDefaultItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isDefaultItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_info;
    }

    public boolean isDefaultItem(MainItemInfo item, int position) {
        // A null or empty layoutType returns false before equals is reached, so this delegate does
        // not claim such items.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutDefaultType);
    }

    public void bindDefaultItem(ViewHolder holder, MainItemInfo item, int position) {

        holder.setText(R.id.tx_main_item_content, item.content);
        holder.setImageResource(R.id.img_main_item_icon, item.icon);
        // isShowRed alone decides whether the red marker image is visible; holders are recycled,
        // so it is set on every bind rather than only when true.
        holder.setVisible(R.id.img_main_item_red, item.isShowRed);
    }

}
