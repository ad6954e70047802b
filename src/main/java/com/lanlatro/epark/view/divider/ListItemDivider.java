/*
 * Uses DividerItemDecoration unchanged, with orientation HORIZONTAL or VERTICAL as that class
 * expects.
 */
package com.lanlatro.epark.view.divider;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分隔线（系统 listDivider）。
 */
public class ListItemDivider extends DividerItemDecoration {

    public ListItemDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
