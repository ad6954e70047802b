/*
 * Adapter with three delegates: group headers, sections and an empty placeholder. refreshFilter
 * compares each item with the static keyword of RefreshReservedSearchActivity and changes its
 * visibility only where it disagrees. hasNoMatch then reports whether any item is still shown.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 可预订路段适配器：区域分组、路段及隐藏项
 */
public class ReservedSearchAdapter extends MultiItemTypeAdapter<ResReservedStopInfo> {

    public ReservedSearchAdapter(Context context, List<ResReservedStopInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ReservedGroupDelegate());
        addItemViewDelegate(new ReservedChildDelegate());
        addItemViewDelegate(new EmptyReservedStopDelegate());
    }

    /**
     * Shows only the sections whose name contains the search screen's keyword and hides the rest.
     */
    public void refreshFilter() {
        // Read from a static field, so the search screen must set it before this call.
        String keyword = RefreshReservedSearchActivity.searchKeyword;
        for (ResReservedStopInfo stop : getList()) {
            // An empty keyword matches every item that has a name, since contains("") is true;
            // items without a sectionname, headers included, never match.
            boolean match = !TextUtils.isEmpty(stop.sectionname) && stop.sectionname.contains(keyword);
            // setVisiChanged is called only when the item's current shown state differs from
            // match.
            if (stop.isItemShow() != match) {
                stop.setVisiChanged();
            }
        }
    }

    /**
     * Also returns true for an empty list, since the loop finds no shown item.
     */
    public boolean hasNoMatch() {
        for (ResReservedStopInfo stop : getList()) {
            if (stop.isItemShow()) {
                return false;
            }
        }
        return true;
    }
}
