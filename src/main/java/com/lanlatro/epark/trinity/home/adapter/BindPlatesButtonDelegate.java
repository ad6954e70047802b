/*
 * Draws the trailing button row of the bound-plates list, using its own layout. The row is chosen
 * by position: it matches only the index equal to the size of the shared car list minus one.
 * setLimit stores whether the binding limit has been reached, the maximum and the bound count, and
 * these fields are read on each bind, so setLimit must be called before the row is rebound.
 */
package com.lanlatro.epark.trinity.home.adapter;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：绑定车牌页面尾部图标按钮代理.
 * com.lanlatro.epark.trinity.home.adapter
 */
public class BindPlatesButtonDelegate implements ItemViewDelegate<Object> {

    /**
     * The same list the delegate was built with; its size decides which position is last.
     */
    private List<BindCarInfo> cars;
    private int maxCount;
    /**
     * Stored by setLimit but not read anywhere in this class.
     */
    private int bindCount;
    /**
     * 绑定车牌是否达到上限
     */
    private boolean limitReached;

    public void setLimit(boolean limit, int max, int bind) {
        limitReached = limit;
        maxCount = max;
        bindCount = bind;
    }

    public BindPlatesButtonDelegate(List<BindCarInfo> list) {
        cars = list;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_bind_plates_go;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Every item reaching this delegate must be a BindCarInfo, or the cast throws
        // ClassCastException.
        return isLastPosition((BindCarInfo) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindHolder(holder, (BindCarInfo) object, position);
    }

    public boolean isLastPosition(BindCarInfo data, int position) {
        // An empty list gives -1, so no position matches.
        int index = cars.size() - 1;
        return index == position;
    }

    public void bindHolder(ViewHolder holder, BindCarInfo data, int position) {
        // The add icon is hidden once the limit is reached, and the text then shows the maximum,
        // e.g. max 3 gives "最多只能绑定3个车牌".
        holder.setVisible(R.id.item_bind_plates_btn_image, !limitReached);
        if (limitReached) {
            holder.setText(R.id.item_bind_plates_btn_text, "最多只能绑定" + maxCount + "个车牌");
        } else {
            holder.setText(R.id.item_bind_plates_btn_text, "绑定车牌");
        }
    }
}
