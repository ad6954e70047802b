/*
 * Binds rows whose layoutType equals MainItemInfo.LayoutReservd to main_reserved_item_info,
 * setting the content text and icon from the item.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :预约信息item
 */
public class ReservedItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindReservedItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isReservedItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_reserved_item_info;
    }

    public boolean isReservedItem(MainItemInfo item, int position) {
        // A null or empty layoutType makes this false without calling equals.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutReservd);
    }

    public void bindReservedItem(ViewHolder holder, MainItemInfo item, int position) {

        holder.setText(R.id.tx_main_item_content, item.content);
        holder.setImageResource(R.id.img_main_item_icon, item.icon);
        // Unlike the default row, isShowRed here controls tx_main_item_left; it is set on every
        // bind because recycled holders keep the previous item's state.
        holder.setVisible(R.id.tx_main_item_left, item.isShowRed);
    }


}
