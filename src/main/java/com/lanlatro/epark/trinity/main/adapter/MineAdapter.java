/*
 * Adapter for the personal-centre list, built on ItemConfigureAdapter. It registers two delegates:
 * one that renders only the item flagged ITEM_MINE_HEAD, and a common delegate that renders every
 * other item. Item actions from the list are forwarded to the common delegate.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类描述：个人中心主适配器
 */
public class MineAdapter extends ItemConfigureAdapter {
    private MineCommonDelegate mineCommonDelegate;

    public MineAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);

        addItemViewDelegate(new MineHeadDelegate());
        // A reference to the common delegate is kept so that a listener supplied after
        // construction can still reach it.
        mineCommonDelegate = new MineCommonDelegate();
        addItemViewDelegate(mineCommonDelegate);
    }

    /**
     * Only rows drawn by the common delegate report actions. Passing null clears the listener,
     * because the delegate's own null check then skips the callback.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        if (mineCommonDelegate != null) {
            mineCommonDelegate.setOnItemActionListener(listener);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(ViewHolder holder, ItemConfigure item, String flag, int position);
    }
}
