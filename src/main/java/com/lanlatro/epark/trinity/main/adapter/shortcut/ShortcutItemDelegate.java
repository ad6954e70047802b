/*
 * Draws one shortcut cell from an ItemConfigure: its name, icon, dot badge, optional divider space
 * and a parking indicator. It accepts every item except those flagged ITEM_HOME_EMPTY, and by
 * default a cell takes one grid column. The parking indicator's visibility depends on the item's
 * flag and on the matching open state reported by HomePresenter.
 */
package com.lanlatro.epark.trinity.main.adapter.shortcut;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShortcutItemDelegate extends ItemViewGridDelegate {
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindShortcut(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int viewType, Object adapterData, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) adapterData, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object adapterData, int viewType) {
        return isNotEmptyItem((ItemConfigure) adapterData, viewType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_shortcut;
    }

    public boolean isNotEmptyItem(ItemConfigure adapterData, int viewType) {
        // A null flag does not equal ITEM_HOME_EMPTY, so items without a flag are accepted too.
        return !"ITEM_HOME_EMPTY".equals(adapterData.getFlag());
    }

    public void bindShortcut(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the dot's space reserved, so the cell's layout does not shift when the
        // badge is absent.
        holder.setVisible(R.id.item_home_shortcut_dot, configure.isShowDot() ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.item_home_shortcut_text, configure.getName() != null ? configure.getName() : "");
        int iconRes = configure.getIcon();
        // An icon id of 0 names no resource, so the icon is hidden but still takes its space.
        if (iconRes != 0) {
            holder.setImageResource(R.id.item_home_shortcut_icon, iconRes);
            holder.setVisible(R.id.item_home_shortcut_icon, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_home_shortcut_icon, View.INVISIBLE);
        }

        View view = holder.getView(R.id.item_home_parking);
        String flag = configure.getFlag();
        // Only these three parking flags can show the indicator, each gated by its own open check.
        // Any other flag, null included, hides it.
        if ("ITEM_HOME_PARK_ROAD".equals(flag)) {
            if (HomePresenter.isRoadParkingOpen()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else if ("ITEM_HOME_PARK_LOT".equals(flag)) {
            if (HomePresenter.isParkingLotOpen()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else if ("ITEM_HOME_PARK_CHARGE".equals(flag)) {
            if (HomePresenter.isChargingOpen()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public int resolveSpanSize(int viewType, ItemConfigure adapterData, int position, int spanCount) {
        // Unlike the menu and information blocks, a span of zero or less falls back to one column,
        // e.g. span 0 in a 4-column grid gives 1.
        return adapterData.getSpanSize() > 0 ? adapterData.getSpanSize() : 1;
    }
}
