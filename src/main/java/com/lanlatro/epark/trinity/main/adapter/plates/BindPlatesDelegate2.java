/*
 * Variant of the bind-plates row for ITEM_HOME_BIND_PLATES items whose version code is 2. It uses
 * its own row layout and a BindPlatesPagerAdapter2, styles the indicator before the shared bind
 * logic runs, and never changes the indicator's visibility.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import android.support.v4.view.ViewPager;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/*
 * 描述：绑定车牌列表
 */
public class BindPlatesDelegate2 extends BindPlatesDelegate {

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindViewHolder(holder, (ItemConfigure) object, position);
    }

    @Override
    public boolean isForViewType(Object itemObject, int position) {
        ItemConfigure itemConfigure = (ItemConfigure) itemObject;
        return matchesConfigure(itemConfigure, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_bind_plates2;
    }

    /**
     * @description 判断数据模型类型
     */
    @Override
    public boolean matchesConfigure(ItemConfigure itemConfigure, int positon) {
        return "ITEM_HOME_BIND_PLATES".equals(itemConfigure.getFlag()) && itemConfigure.getVersionCode() == 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, ItemConfigure itemConfigure, int positon) {

        // Colors and sizes are set before super.bindViewHolder so that the styling is already in
        // place when the parent wires the pager and refreshes the indicator again.
        ViewPagerIndicator viewPagerIndicator = holder.getView(R.id.item_home_bind_plates_indicator);
        viewPagerIndicator.setDrawableColorResources(R.color.indicator_n, R.color.indicator_s);
        viewPagerIndicator.setSizeSelectResources(R.integer.indicator_width, R.integer.indicator_height);
        viewPagerIndicator.notifyDataSetChanged();

        super.bindViewHolder(holder, itemConfigure, positon);

    }

    @Override
    protected BindPlatesPagerAdapter createPagerAdapter(ViewPager viewPager) {
        return new BindPlatesPagerAdapter2(viewPager);
    }

    /**
     * Returning false without touching visibility means that the base bind's call to this method
     * leaves the indicator as it is, even on the last page.
     */
    @Override
    public boolean onIndicatorSelected(ViewPagerIndicator indicator, int position) {
        return false;
    }

}
