/*
 * Version-2 shortcut menu: it claims only menu items whose versionCode is 2 and uses a layout
 * carrying a ViewIndicator. It styles that indicator before running the base menu binding, which
 * builds the grid.
 */
package com.lanlatro.epark.trinity.main.adapter.shortcut;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.ViewIndicator;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShortcutMenuIndicatorDelegate extends ShortcutMenuDelegate {
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindMenu(holder, (ItemConfigure) o, position);
    }

    @Override
    public boolean isForViewType(Object adapterData, int viewType) {
        return isShortcutMenuItem((ItemConfigure) adapterData, viewType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_shortcut_menu2;
    }

    @Override
    public boolean isShortcutMenuItem(ItemConfigure adapterData, int viewType) {
        // The base test ignores versionCode, so items accepted here pass the base delegate's test
        // as well.
        return "ITEM_HOME_SHORTCUT_MENU".equals(adapterData.getFlag()) && adapterData.getVersionCode() == 2;
    }

    /**
     * Only its nullness is read. It serves as a first-bind marker and is overwritten with the
     * latest holder's indicator on each bind.
     */
    private ViewIndicator indicator;

    @Override
    public void bindMenu(ViewHolder holder, ItemConfigure configure, int position) {
        ViewIndicator indicator = holder.getView(R.id.item_home_shortcut_indicator);
        // the indicator is styled only on the first bind
        if (this.indicator == null) {
            // Sizes come from integer resources, and the unselected and selected colours come from
            // colour resources.
            indicator.setSizeSelectResources(R.integer.indicator_width, R.integer.indicator_height);
            indicator.setDrawableColorResources(R.color.indicator_n, R.color.indicator_s);
        }
        this.indicator = indicator;
        super.bindMenu(holder, configure, position);
    }
}
