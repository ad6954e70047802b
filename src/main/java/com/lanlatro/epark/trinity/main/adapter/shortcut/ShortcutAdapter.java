/*
 * Adapter for the shortcut grid. Entries are drawn by ShortcutItemDelegate, and EmptyItemDelegate
 * is registered beside it because ShortcutItemDelegate rejects items flagged ITEM_HOME_EMPTY.
 */
package com.lanlatro.epark.trinity.main.adapter.shortcut;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;
import com.lanlatro.epark.trinity.main.adapter.EmptyItemDelegate;

import java.util.List;

public class ShortcutAdapter extends ItemConfigureAdapter {
    public ShortcutAdapter(Context context, List<ItemConfigure> mDatas) {
        super(context, mDatas);
        addItemViewDelegate(new ShortcutItemDelegate());
        addItemViewDelegate(new EmptyItemDelegate());
    }
}
