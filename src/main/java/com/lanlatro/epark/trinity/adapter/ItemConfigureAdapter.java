/*
 * Shows only the items whose isShow is true, mapping each adapter position to the n-th shown item
 * by scanning the full list. Count, view type, binding and grid span all go through getShowItem,
 * so hidden items never take a position.
 */
package com.lanlatro.epark.trinity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Lists the configured items that are shown; positions count shown items only. In a grid each
 * row's span comes from its delegate.
 */
public class ItemConfigureAdapter extends MultiItemTypeAdapter<ItemConfigure> {

    public ItemConfigureAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);
    }

    /**
     * Subclasses can override this to change which items count as shown; every position
     * calculation goes through it.
     */
    protected boolean isItemShown(ItemConfigure item) {
        return item.isShow();
    }

    /**
     * The shown item at a shown position.
     */
    public ItemConfigure getShowItem(int position) {
        // Starts at -1 so the first shown item gets index 0. With A shown, B hidden and C shown,
        // position 1 returns C. A position beyond the shown count returns null.
        int index = -1;
        for (ItemConfigure item : mDatas) {
            // The && skips the increment for hidden items, so only shown items advance the index.
            if (isItemShown(item) && ++index == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getListCount() {
        int count = 0;
        // A null list gives zero shown items.
        if (mDatas != null) {
            for (ItemConfigure item : mDatas) {
                if (isItemShown(item)) count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // Limiting the count to shown items keeps RecyclerView from asking for positions beyond
        // them.
        return getListCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The delegates are asked in order with the shown item. The first whose isForViewType
        // matches gives the type; if none match, this throws.
        ItemConfigure item = getShowItem(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Converts the shown item rather than mDatas.get(position), so bound data matches the
        // filtered positions.
        mDelegates.get(getItemViewType(position)).convert(holder, getShowItem(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; a manager set later keeps its own spans.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The manager's previous lookup is kept so its span size serves as the fallback and as
            // the default passed to grid delegates.
            final GridLayoutManager.SpanSizeLookup defaultLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int defaultSpanSize = defaultLookup.getSpanSize(position);
                    ItemViewDelegate<ItemConfigure> delegate = mDelegates.get(getItemViewType(position));
                    // Only delegates implementing ItemViewGridDelegate change the span; for
                    // example, with span count 4 a delegate can return 4 for a full-width row. All
                    // others keep the default span.
                    if (delegate instanceof ItemViewGridDelegate) {
                        return ((ItemViewGridDelegate<ItemConfigure>) delegate).getSpanSize(position,
                                getShowItem(position), gridManager.getSpanCount(), defaultSpanSize);
                    }
                    return defaultSpanSize;
                }
            });
        }
    }
}
