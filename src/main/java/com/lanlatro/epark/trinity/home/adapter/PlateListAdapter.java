package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Bound plates: one row per plate, and the add button as the last row.
 */
public class PlateListAdapter extends MultiItemTypeAdapter<Object> {

    private BindPlatesButtonDelegate buttonDelegate;

    public PlateListAdapter(Context context, List<BindCarInfo> list) {
        // The raw cast lets the plate list back an adapter of Object, which the button row needs.
        super(context, (List) list);
        // Kept in a field so updateItem can reach the button delegate after construction.
        buttonDelegate = new BindPlatesButtonDelegate(list);
        addItemViewDelegate(new BindPlatesDelegate(list));
        addItemViewDelegate(buttonDelegate);
    }

    /**
     * Shows whether the bind limit is reached, with the maximum and the bound count, on the add
     * button row.
     */
    public void updateItem(boolean limit, int max, int bind) {
        buttonDelegate.setLimit(limit, max, bind);
        // Refreshes every row, since the adapter keeps no position for the button row.
        notifyDataSetChanged();
    }
}
