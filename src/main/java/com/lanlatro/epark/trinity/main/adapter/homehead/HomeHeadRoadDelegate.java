/*
 * Binds the home head row for items flagged ITEM_HOME_HEAD with type TYPE_PARK_ROAD, a head layout
 * that has only the road-parking shortcut. It shows that shortcut's icon when HomePresenter
 * reports road parking as open. A click on the shortcut is reported as TYPE_PARK_ROAD to
 * HomeAdapter.OnTextClickListener.
 */
package com.lanlatro.epark.trinity.main.adapter.homehead;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：头部【 <item_divider_space/> 】
 * 此类不属于数据处理;属于UI交互效果
 */
public class HomeHeadRoadDelegate extends ItemViewGridDelegate implements View.OnClickListener {
    //头部
    private HomeAdapter.OnTextClickListener clickListener;

    public HomeHeadRoadDelegate() {

    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewType, int defaultSpanSize) {
        return resolveSpanSize(position, (ItemConfigure) item, viewType, defaultSpanSize);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return acceptsItem((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_head_road;
    }

    public boolean acceptsItem(ItemConfigure item, int position) {
        // Both conditions are needed. The TYPE_NONE variant of the same flag belongs to
        // HomeHeadDelegate.
        return "ITEM_HOME_HEAD".equals(item.getFlag()) && "TYPE_PARK_ROAD".equals(item.getType());
    }

    public void bindItem(ViewHolder holder, ItemConfigure item, int position) {
        holder.setVisible(R.id.item_divider_space, item.isSeparateDown() ? View.VISIBLE : View.GONE);

        //2.快捷区域
        //根据开关关闭按钮布局
        holder.setVisible(R.id.item_home_head_fast_park_iv, HomePresenter.isRoadParkingOpen());

        // The delegate is the click handler, so the listener is looked up at click time and can be
        // set after binding.
        holder.setOnClickListener(R.id.item_home_head_fast_park, this);
    }

    public int resolveSpanSize(int position, ItemConfigure item, int viewType, int defaultSpanSize) {
        return item.getSpanSize() > 0 ? item.getSpanSize() : defaultSpanSize;
    }

    public void setClickListener(HomeAdapter.OnTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored, and only the road-parking shortcut id is
        // reported.
        if (clickListener != null) {
            String name;
            switch (v.getId()) {
                case R.id.item_home_head_fast_park:
                    name = "TYPE_PARK_ROAD";
                    clickListener.onTextClick(v, name);
                    break;
            }
        }
    }
}
