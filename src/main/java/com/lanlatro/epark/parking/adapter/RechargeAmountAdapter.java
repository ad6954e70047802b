/*
 * Shows a list of recharge amounts and highlights at most one of them by index. setAmounts
 * replaces the contents, and the selection can be set by index, by amount value, or cleared. Each
 * change that actually alters the index refreshes every row, and binding marks the row whose
 * position equals the index as selected.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class RechargeAmountAdapter extends CommonAdapter<Integer> {
    /**
     * -1 means nothing selected; setAmounts does not reset it, so an old index may then point at a
     * different amount.
     */
    private int selectedIndex = -1;

    public RechargeAmountAdapter(Context context) {
        super(context, new ArrayList<Integer>());
    }

    public void setAmounts(Integer... amounts) {
        getList().clear();
        Collections.addAll(getList(), amounts);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    public void selectAmount(int amount) {
        // indexOf finds the first equal amount; an amount not in the list leaves the current
        // selection unchanged.
        int index = getList().indexOf(amount);
        if (index != -1) {
            setSelectedIndex(index);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_recharge_amount_layout;
    }

    @Override
    protected void convert(ViewHolder holder, Integer amount, int position) {
        bindAmount(holder, amount, position);
    }

    protected void bindAmount(ViewHolder holder, Integer amount, int position) {
        TextView amountView = (TextView) holder.getView(R.id.item_recharge_amount);
        amountView.setText(mContext.getString(R.string.rmb_zh, String.valueOf(amount)));
        amountView.setSelected(selectedIndex == position);
    }
}
