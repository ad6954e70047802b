/*
 * Grid delegate for placeholder rows. It takes any item whose flag is null, empty or
 * ITEM_HOME_EMPTY, shows only the optional divider below, and defaults to one column. HomeAdapter
 * registers it without keeping a reference, since it takes no listener.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyItemDelegate extends ItemViewGridDelegate {

    @Override
    public void convert(ViewHolder holder, Object itemBean, int position) {
        bindEmpty(holder, (ItemConfigure) itemBean, position);
    }

    @Override
    public int getSpanSize(int maxSpan, Object itemBean, int position, int spanSize) {
        return resolveSpanSize(maxSpan, (ItemConfigure) itemBean, position, spanSize);
    }

    @Override
    public boolean isForViewType(Object itemBean, int position) {
        return matchesEmptyFlag((ItemConfigure) itemBean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_empty;
    }

    /**
     * 类型匹配
     *
     * @param itemBean Object
     * @param position item位置
     * @return 是否匹配
     */
    public boolean matchesEmptyFlag(ItemConfigure itemBean, int position) {
        String itemFlag = itemBean.getFlag();
        // TextUtils.isEmpty is true for both null and "", so items with no flag set are matched
        // here.
        return TextUtils.isEmpty(itemFlag) || "ITEM_HOME_EMPTY".equals(itemFlag);
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param itemBean bean类
     * @param position item 位置
     */
    public void bindEmpty(ViewHolder holder, final ItemConfigure itemBean, int position) {
        holder.setVisible(R.id.item_divider_space, itemBean.isSeparateDown() ? View.VISIBLE : View.GONE);
    }

    /**
     * RecyclerView 每个GridView中的SpanSize 由每个ItemView决定
     *
     * @param maxSpan  跨度
     * @param itemBean bean类
     * @param position item位置
     * @param spanSize 默认大小
     * @return 实际大小
     */
    public int resolveSpanSize(int maxSpan, ItemConfigure itemBean, int position, int spanSize) {
        // The default here is 1, not the passed spanSize; for example item span 0 gives 1 column
        // and item span 3 gives 3.
        int result = 1;
        if (itemBean.getSpanSize() > 0) {
            result = itemBean.getSpanSize();
        }
        return result;
    }
}
