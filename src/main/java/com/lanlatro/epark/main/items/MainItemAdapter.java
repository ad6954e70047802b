/*
 * Builds the adapter for the main page list of MainItemInfo items, registering one view delegate
 * per layout type so each item is drawn by the delegate that accepts it.
 */
package com.lanlatro.epark.main.items;

import android.content.Context;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Main page grid; each delegate claims the items of one layout type.
 */
public class MainItemAdapter extends MultiItemTypeAdapter<MainItemInfo> {

    public MainItemAdapter(Context context, List<MainItemInfo> datas) {
        super(context, datas);
        // The library numbers view types in the order delegates are added, so reordering these
        // calls changes the type ids.
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new EmptyItemDelegate());
        addItemViewDelegate(new LogoItemDelegate());
        addItemViewDelegate(new NewsItemDelegate());
        addItemViewDelegate(new ReservedItemDelegate());
        addItemViewDelegate(new ToParkItemDelegate());
        addItemViewDelegate(new ToRechargeItemDelegate());
        addItemViewDelegate(new AutoPayItemDelegate());
        addItemViewDelegate(new ZZItemDelegate());
    }
}
