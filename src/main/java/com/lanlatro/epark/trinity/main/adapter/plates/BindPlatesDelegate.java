/*
 * Renders the home-list row whose configure flag is ITEM_HOME_BIND_PLATES as a ViewPager of plate
 * pages with a ViewPagerIndicator below it. The car list and tips come from the item's bundle. The
 * bind-button state arrives separately through setBindState and is kept in fields so that each
 * later bind can apply it; setListener works the same way for the click listener. Both setters
 * also push their values straight into the current pager adapter when one exists. Subclasses
 * change the look through createPagerAdapter and by overriding bindViewHolder or
 * onIndicatorSelected.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
 * 描述：绑定车牌列表
 */
public class BindPlatesDelegate extends ItemViewGridDelegate implements ViewPagerIndicator.OnIndicatorSelectedListener {

    /**
     * Created lazily on bind and kept while the bound pager already uses it; a pager without it
     * gets a new one.
     */
    private BindPlatesPagerAdapter pagerAdapter;
    private HomeAdapter.OnBindCarsListener listener;

    // 是否隐藏绑定车牌按钮
    private boolean indicatorHidden;
    /**
     * Last values from setBindState, passed to the pager adapter on every bind.
     */
    private int maxBind, bindCount;

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindViewHolder(holder, (ItemConfigure) object, position);
    }

    @Override
    public int getSpanSize(int position, Object itemObject, int spanCount, int defaultSize) {
        return computeSpanSize(position, (ItemConfigure) itemObject, spanCount, defaultSize);
    }

    @Override
    public boolean isForViewType(Object itemObject, int position) {
        ItemConfigure itemConfigure = (ItemConfigure) itemObject;
        return matchesConfigure(itemConfigure, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_bind_plates;
    }

    /**
     * @description 判断数据模型类型
     */
    public boolean matchesConfigure(ItemConfigure itemConfigure, int positon) {
        return "ITEM_HOME_BIND_PLATES".equals(itemConfigure.getFlag());
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, ItemConfigure itemConfigure, int positon) {
        holder.setVisible(R.id.item_divider_space, itemConfigure.isSeparateDown() ? View.VISIBLE : View.GONE);

        ViewPager viewPager = holder.getView(R.id.item_home_bind_plates_pager);

        ViewPagerIndicator viewPagerIndicator = holder.getView(R.id.item_home_bind_plates_indicator);
        viewPagerIndicator.setSize(5);

        // 提示信息
        String tips = itemConfigure.getBundle().getString("tips");
        // 车牌信息
        List list = (List) itemConfigure.getBundle().getSerializable("list");

        // A new adapter is built when none exists yet or when this holder's pager holds a
        // different one, for example a freshly inflated row. The listener and the indicator wiring
        // are redone only at that point.
        if (pagerAdapter == null || viewPager.getAdapter() != pagerAdapter) {
            pagerAdapter = createPagerAdapter(viewPager);
            pagerAdapter.setListener(listener);
            viewPager.setAdapter(pagerAdapter);
            viewPagerIndicator.setOnIndicatorSelectedListener(this);
            viewPagerIndicator.setViewPager(viewPager);
        }

        // 是否显示绑定车牌按钮
        pagerAdapter.setBindHidden(indicatorHidden, maxBind, bindCount);
        pagerAdapter.setTips(tips);
        pagerAdapter.setCarInfos(list);

        // Re-runs the indicator rule for the page now shown, since new data may have changed the
        // page count or whether the bind page comes last.
        onIndicatorSelected(viewPagerIndicator, viewPager.getCurrentItem());
        viewPagerIndicator.notifyDataSetChanged();

    }

    protected BindPlatesPagerAdapter createPagerAdapter(ViewPager viewPager) {
        return new BindPlatesPagerAdapter(viewPager);
    }

    /**
     * Uses the item's own span size when it is positive, otherwise the grid default; for example,
     * a spanSize of 0 with a defaultSize of 4 returns 4.
     */
    public int computeSpanSize(int position, ItemConfigure itemConfigure, int spanCount, int defaultSize) {
        return itemConfigure.getSpanSize() > 0 ? itemConfigure.getSpanSize() : defaultSize;
    }

    /**
     * @description 设置绑定车牌信息
     */
    public void setBindState(boolean bindHidden, int maxBind, int bindCount) {
        // May be called before the first bind, because the stored values reach a newly created
        // adapter in the next bindViewHolder.
        this.indicatorHidden = bindHidden;
        this.maxBind = maxBind;
        this.bindCount = bindCount;
        if (pagerAdapter != null) {
            pagerAdapter.setBindHidden(bindHidden, maxBind, bindCount);
        }
    }

    public void setListener(HomeAdapter.OnBindCarsListener listener) {
        // As with setBindState, an adapter created later receives this listener in bindViewHolder.
        this.listener = listener;
        if (pagerAdapter != null) {
            pagerAdapter.setListener(this.listener);
        }
    }

    /**
     * Hides the indicator while the last page is shown and indicatorHidden is false, and returns
     * true in that case. For example, with getCount() at 3, position 2 hides it and position 1
     * shows it. When indicatorHidden is true, the indicator is always made visible. A null
     * indicator is ignored and false is returned.
     */
    @Override
    public boolean onIndicatorSelected(ViewPagerIndicator indicator, int position) {
        if (indicator != null) {
            if (!indicatorHidden && indicator.getCount() - 1 <= position) {
                indicator.setVisibility(View.GONE);
                return true;
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

}
