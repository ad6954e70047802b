/*
 * Do-nothing OnItemClickListener for MultiItemTypeAdapter, so a screen overrides only the callback
 * it needs.
 */
package com.lanlatro.epark.publics.helper.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 列表项点击的空实现，按需覆写。
 */
public class ItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves a long click unconsumed.
        return false;
    }
}
