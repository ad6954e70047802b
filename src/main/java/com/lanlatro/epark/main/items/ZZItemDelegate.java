/*
 * Binds items whose layoutType equals MainItemInfo.LayoutZZ to main_park_zz__item_info, filling
 * the content text and icon and showing the arrow view.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :ZZ
 */
public class ZZItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindZZItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isZZItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_zz__item_info;
    }

    public boolean isZZItem(MainItemInfo item, int position) {
        // Returns false for a null or empty layoutType before equals is called.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutZZ);
    }

    public void bindZZItem(ViewHolder holder, MainItemInfo item, int position) {
        // The arrow is made visible on each bind, and nothing in this class hides it again.
        holder.getView(R.id.zz_main_item_arrow).setVisibility(View.VISIBLE);
        holder.setText(R.id.tx_main_item_content, item.content);
        // item.icon is passed as a drawable resource id to setImageResource.
        holder.setImageResource(R.id.img_main_item_icon, item.icon);

    }


}
