/*
 * Shows car types as a single-choice list, skipping entries whose gone flag is set. getCount and
 * getItem both walk the full list and count only visible entries, so list positions are visible
 * positions. Binding sets the name, the checked state and the coupon tip.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.Iterator;
import java.util.List;

/**
 * 车型选择适配器，只显示未隐藏的项
 *
 */
public class SelectTypeAdapter extends BaseListAdapter {

    @Override
    public void bindItemView(ViewHolder2 holder, Object item, int position) {
        bindSelectType(holder, (ResPark.SelectTypeInfo) item, position);
    }

    @Override
    public Object getItem(int position) {
        // Maps a visible position to its entry, so callers never get a hidden entry for a position
        // below getCount.
        return getVisibleItem(position);
    }

    public SelectTypeAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // Rescans the whole list on every call: O(n) each time.
        int c = 0;

        List<ResPark.SelectTypeInfo> goneList = getItems();
        if (goneList != null) {
            for (ResPark.SelectTypeInfo u : goneList) {
                if (!u.gone) {
                    c++;
                }
            }
        }
        return c;
    }

    public ResPark.SelectTypeInfo getVisibleItem(int position) {
        List<ResPark.SelectTypeInfo> goneList = getItems();
        if (goneList == null) {
            // No list to filter, so it falls back to the base lookup.
            return (ResPark.SelectTypeInfo) super.getItem(position);
        }

        // Example: [A visible, B gone, C visible] gives count 2, and position 1 maps to C.
        int c = 0;
        Iterator<ResPark.SelectTypeInfo> iterator = goneList.iterator();
        while (iterator.hasNext()) {
            ResPark.SelectTypeInfo u = iterator.next();
            if (!u.gone) {
                if (c == position) {
                    return u;
                }
                c++;
            }
        }

        // Reached only when position is not below the visible count; the base lookup then uses the
        // raw index.
        return (ResPark.SelectTypeInfo) super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fast_car_type;
    }

    public void bindSelectType(ViewHolder2 holder, ResPark.SelectTypeInfo type, int position) {
        //分割线
        holder.findView(R.id.item_fast_type_line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        //车型名称
        holder.setText(R.id.item_tx_car_type, type.name);
        //预选择
        holder.findView(R.id.item_cb_car_type).setSelected(type.checked);
        //优惠信息
        if (TextUtils.isEmpty(type.couponTip)) {
            // Writes the replacement back into the model, so empty tips stay replaced in later
            // binds.
            type.couponTip = "";
        }
        holder.setText(R.id.item_fast_type_tip, type.couponTip);
    }
}
