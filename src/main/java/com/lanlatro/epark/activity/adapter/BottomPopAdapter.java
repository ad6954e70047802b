/*
 * Lists bottom pop-up menu entries as plain text rows. The last entry is drawn in gray and every
 * other entry in the theme color, so callers put the cancel-style choice last.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

/**
 * 底部弹出菜单适配器
 */
public class BottomPopAdapter extends BaseListAdapter<String> {

    public BottomPopAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_pop_view;
    }

    @Override
    public void bindItemView(ViewHolder2 holder, String item, int position) {
        TextView textView = (TextView) holder.findView(R.id.item_bottom_pop_tx);
        //最后一项使用灰色
        if (getItems().size() - 1 == position) {
            textView.setTextColor(getContext().getResources().getColor(R.color.gray3));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.theme_01));
        }

        holder.setText(R.id.item_bottom_pop_tx, item);
    }

}
