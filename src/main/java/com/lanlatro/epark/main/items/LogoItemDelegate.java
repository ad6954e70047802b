/*
 * Claims items whose layoutType equals MainItemInfo.LayoutLogo and shows main_logo_item_info
 * unchanged; bindLogoItem copies nothing from the item into the view.
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :logo
 */
public class LogoItemDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The cast still requires every list element to be a MainItemInfo.
        bindLogoItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isLogoItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_logo_item_info;
    }

    public boolean isLogoItem(MainItemInfo item, int position) {
        // TextUtils.isEmpty guards against a null layoutType, which would otherwise make equals
        // throw.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutLogo);
    }

    public void bindLogoItem(ViewHolder holder, MainItemInfo item, int position) {
    }


}
