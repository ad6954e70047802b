/*
 * Lists the configured payment methods, marks one as selected, and in recharge mode also shows a
 * description for each method taken from server parameters. The isRecharge flag fixed at
 * construction decides which items are visible and which configured default applies. The selection
 * starts from the user's saved choice, and resetDefaultFlag replaces it with the configured
 * default when that default is forced or the saved choice is not a visible item, falling back to
 * the first shown item. A single delegate draws every row.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 支付列表组件
 */

public class PayWayAdapter extends ItemConfigureAdapter {
    /**
     * Shown only beside the selected method; the amount view is hidden altogether in recharge
     * mode.
     */
    private String amountText;
    /**
     * Flag string of the selected method, compared with each item's flag when binding; null
     * selects nothing.
     */
    private String selectedFlag;
    private boolean isRecharge;
    private List<ResParameterInfo> parameters;

    public PayWayAdapter(Context context, List<ItemConfigure> data, boolean isRecharge) {
        super(context, data);
        this.isRecharge = isRecharge;
        addItemViewDelegate(new PayWayAdapter.PayWayDelegate());
        resetDefaultFlag(); // 计算出默认支付方式
    }

    /**
     * 重置默认支付方式
     */
    public void resetDefaultFlag() {
        // With no pay configuration the saved choice is kept as it is, even if it is not a visible
        // item.
        selectedFlag = AppPrefs.getInstance().getUserPayWay();
        PayConfigure pc = ConfigureLoader.getConfigure().getPay();
        if (pc == null) {
            return;
        }
        // Example in pay mode with forcing off: a saved flag that matches a shown item stays; one
        // that matches none is replaced by the default pay flag, and if that is not shown either,
        // the first shown item is taken.
        if ((isRecharge ? pc.isForceDefaultRecharge() : pc.isForceDefaultPay()) || !isSelectedItemValid()) {
            // 强制使用默认支付方式 或 当前选择的item不可用
            selectedFlag = isRecharge ? pc.getDefaultRecharge() : pc.getDefaultPay();
            // With no shown items the selection stays at the configured default even though it is
            // not valid.
            if (!isSelectedItemValid() && getListCount() > 0) {
                selectedFlag = getShowItem(0).getFlag();
            }
        }
    }

    @Override
    protected boolean isItemShown(ItemConfigure item) {
        return item.isShow() && (isRecharge ? item.isShowRecharge() : item.isShowPay());
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    /**
     * Stored as given with no check and no refresh; callers must refresh the list to update the
     * marks.
     */
    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    /**
     * 当前选择的支付方式是否可用
     */
    public boolean isSelectedItemValid() {
        // Looks the flag up across the whole list, then requires the item to be visible in the
        // current mode.
        ItemConfigure item = ItemConfigure.getItemConfigure(getList(), getSelectedFlag());
        return item != null && isItemShown(item);
    }

    /**
     * 支付方式描述信息
     * @param parameters 支付方式信息
     */
    public void setParameters(List<ResParameterInfo> parameters) {
        this.parameters = parameters;
        // Refreshes every row so each description panel is evaluated again against the new
        // parameters.
        notifyDataSetChanged();
    }

    // Delegate
    private class PayWayDelegate implements ItemViewDelegate<ItemConfigure> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.trinity_item_pay_way;
        }

        @Override
        public boolean isForViewType(ItemConfigure item, int position) {
            return isForItem(item, position);
        }

        /**
         * Returns true for every item, so this delegate draws all rows.
         */
        public boolean isForItem(ItemConfigure configure, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, ItemConfigure configure, int position) {
            bindItem(holder, configure, position);
        }

        public void bindItem(ViewHolder holder, ItemConfigure configure, int position) {
            holder.setVisible(R.id.item_divider_space, false);
            holder.setText(R.id.item_pay_way_name, configure.getName());
            holder.setImageResource(R.id.item_pay_way_icon, configure.getIcon());
            holder.setVisible(R.id.item_pay_way_amount, !isRecharge);
            if (getSelectedFlag() != null && getSelectedFlag().equals(configure.getFlag())) {
                holder.setText(R.id.item_pay_way_amount, amountText != null ? amountText : "");
                holder.setSelected(R.id.item_pay_way_image, true);
            } else {
                holder.setText(R.id.item_pay_way_amount, "");
                holder.setSelected(R.id.item_pay_way_image, false);
            }

            // 显示支付方式的描述信息
            holder.setVisible(R.id.item_pay_way_panel, false);
            // The panel was hidden just above and is shown only in recharge mode when a parameter
            // named exactly like the method has a non-blank value; literal backslash-n sequences
            // in that value become line breaks.
            if (isRecharge && parameters != null && !parameters.isEmpty()) {
                for (ResParameterInfo parameter : parameters) {
                    String paraname = parameter.getParaname();
                    String paravalue = parameter.getParavalue();
                    if (configure.getName().equals(paraname)) {
                        // 只看第一个名称一致的参数，参数值有效时显示
                        if (!TextUtils.isEmpty(paraname) && paravalue != null && !paravalue.trim().isEmpty()) {
                            holder.setText(R.id.item_pay_way_description, paravalue.replace("\\n", "\n"));
                            holder.setVisible(R.id.item_pay_way_panel, true);
                        }
                        // Stops at the first name match even when its value is blank; for example
                        // parameters [A blank, A "x"] leave method A's panel hidden.
                        break;
                    }
                }
            }
        }
    }
}
