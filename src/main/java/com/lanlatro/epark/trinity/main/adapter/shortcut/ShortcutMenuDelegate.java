/*
 * Renders the ITEM_HOME_SHORTCUT_MENU block as a nested grid of shortcut cells. bindMenu reads the
 * column count and the shortcut list from the global configuration through ConfigureLoader, not
 * from the bound item. It keeps the grid's layout manager and its ShortcutAdapter in fields for
 * reuse. Cell taps arrive at onItemClick and are forwarded, with the adapter, to the
 * HomeAdapter.OnItemClickListener given to setListener. createLayoutManager is the hook for a
 * different grid layout.
 */
package com.lanlatro.epark.trinity.main.adapter.shortcut;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShortcutMenuDelegate extends ItemViewGridDelegate implements MultiItemTypeAdapter.OnItemClickListener {
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindMenu(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int viewType, Object adapterData, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) adapterData, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object adapterData, int viewType) {
        return isShortcutMenuItem((ItemConfigure) adapterData, viewType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_shortcut_menu;
    }

    public boolean isShortcutMenuItem(ItemConfigure adapterData, int viewType) {
        return "ITEM_HOME_SHORTCUT_MENU".equals(adapterData.getFlag());
    }

    /**
     * The adapter is built on first bind and reused afterwards; the layout manager is built on first
     * bind and again whenever a different grid view is bound. Later changes
     * to the configured span count or shortcut list are not picked up.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by every bind. It stays null while the home configuration is missing.
     */
    private ShortcutAdapter adapter;

    public void bindMenu(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.item_home_shortcut_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        if (layoutManager == null || recyclerView.getLayoutManager() != layoutManager) {
            HomeConfigure home = ConfigureLoader.getConfigure().getHome();
            // A missing home section or a count of 0 or below falls back to one column, so the
            // grid never receives a zero span count.
            int spanCount = home != null ? home.getItemSpanCount() : 0;
            layoutManager = createLayoutManager(recyclerView, spanCount > 0 ? spanCount : 1);
        }

        // When home is null no adapter is made, null is set on the grid below, and the next bind
        // tries again.
        if (adapter == null) {
            HomeConfigure home = ConfigureLoader.getConfigure().getHome();
            if (home != null) {
                List<ItemConfigure> list = home.getShortcutList();
                adapter = new ShortcutAdapter(recyclerView.getContext(), list);
                adapter.setOnItemClickListener(this);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public int resolveSpanSize(int viewType, ItemConfigure adapterData, int position, int spanCount) {
        // A positive configured span wins. Otherwise the menu fills the whole row, e.g. span 0
        // with spanCount 4 gives 4.
        return adapterData.getSpanSize() > 0 ? adapterData.getSpanSize() : spanCount;
    }

    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView, int spanCount) {
        return new GridLayoutManager(recyclerView.getContext(), spanCount);
    }

    private HomeAdapter.OnItemClickListener listener;

    public void setListener(HomeAdapter.OnItemClickListener l) {
        listener = l;
    }


    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // position is the tapped cell's index within ShortcutAdapter, and that adapter is passed
        // along with it.
        if (listener != null) listener.onItemClick(v, holder, adapter, position);
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
