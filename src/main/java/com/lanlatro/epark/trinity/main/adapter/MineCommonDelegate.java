/*
 * Binds every personal-centre row that is not the head row. It sets the name, icon and divider,
 * and resets the right-hand "direction" text to its default size, colour and empty value. It then
 * fills that text according to the item flag, reading the wallet balance and the integral, coupon
 * and discount counts from AppPrefs. After each bind it passes the row to the optional
 * MineAdapter.OnItemActionListener.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：通用布局【 <item_divider_space/> 】
 */
public class MineCommonDelegate extends ItemViewGridDelegate {
    private MineAdapter.OnItemActionListener listener;

    public MineCommonDelegate() {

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
    public boolean isForViewType(Object item, int position){
        return acceptsItem((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_common;
    }

    public boolean acceptsItem(ItemConfigure item, int position) {
        // An item with a null flag is accepted here, because the comparison is only false for the
        // exact head flag. This makes this delegate and MineHeadDelegate cover the items without
        // overlap.
        return !"ITEM_MINE_HEAD".equals(item.getFlag());
    }

    public void bindItem(ViewHolder holder, ItemConfigure item, int position) {
        //1.设置名称
        holder.setText(R.id.item_mine_text, item.getName() != null ? item.getName() : "");

        //2.设置小图标
        int iconResId = item.getIcon();
        // A resource id of 0 means no icon. INVISIBLE rather than GONE keeps the icon's space, so
        // the text of rows with and without icons stays aligned.
        if (iconResId != 0) {
            holder.setImageResource(R.id.item_mine_icon, iconResId);
            holder.setVisible(R.id.item_mine_icon, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_mine_icon, View.INVISIBLE);
        }

        //3.设置分割线
        boolean hasDivider = item.isSeparateDown();
        // The two divider views are mutually exclusive. A separate-down item shows the spacing
        // block and hides the thin line, and any other item shows the line instead.
        holder.setVisible(R.id.item_divider_space, hasDivider ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_mine_divider, hasDivider ? View.GONE : View.VISIBLE);

        //4.重置状态
        holder.setVisible(R.id.item_mine_striking, View.GONE);
        // View holders are reused, so the wallet's larger size and money colour must be reset
        // here. Otherwise they would stay on the next item bound to the same holder.
        TextView direction = (TextView) holder.getView(R.id.item_mine_direction);
        direction.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getContext().getResources().getDimension(R.dimen.text_12));
        direction.setTextColor(holder.getContext().getResources().getColor(R.color.text_04));
        direction.setText("");

        //5.根据不同种类填充数据
        bindFlagValue(holder, item, position);
    }

    public int resolveSpanSize(int position, ItemConfigure item, int viewType, int defaultSpanSize) {
        // A positive span from the item wins. For example, a span size of 0 falls back to the
        // grid's defaultSpanSize.
        return item.getSpanSize() > 0 ? item.getSpanSize() : defaultSpanSize;
    }


    /**
     * 根据不同种类填充数据
     */
    private void bindFlagValue(ViewHolder holder, ItemConfigure item, int position) {
        String flag = item.getFlag();
        TextView direction = (TextView) holder.getView(R.id.item_mine_direction);
        // An item without a flag matches no case and keeps the defaults set above.
        switch (flag != null ? flag : "") {
            case "ITEM_MINE_BIND_PLATES":
                direction.setText("可查看实时停车情况及订单信息");
                break;
            case "ITEM_MINE_WALLET":
                // This size is in sp, while the default set in bindItem is a pixel dimension, so
                // the balance renders differently from the other rows.
                direction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                direction.setTextColor(holder.getContext().getResources().getColor(R.color.text_money));
                String balance = AppPrefs.getInstance().getFormattedBalance();
                //已登录,若余额为空，显示0.00
                if (AppPrefs.getInstance().hasUKey()) {
                    if (TextUtils.isEmpty(balance)) {
                        balance = "0.00";
                    }
                }
                //未登录，显示空
                else{
                    balance = "";
                }
                direction.setText(balance);
                break;
            case "ITEM_MINE_INTEGRAL":
                String integral = AppPrefs.getInstance().getIntegralCount();
                // An empty or "0" count leaves the text blank, as reset in bindItem. For example,
                // "3" is shown, but "0" shows nothing. The same rule applies to the coupon and
                // discount counts below.
                if (!TextUtils.isEmpty(integral) && !"0".equals(integral)) {
                    direction.setText(integral);
                }
                break;
            case "ITEM_MINE_COUPON":
                String coupon = AppPrefs.getInstance().getCouponCount();
                if (!TextUtils.isEmpty(coupon) && !"0".equals(coupon)) {
                    direction.setText(coupon);
                }
                break;
            case "ITEM_MINE_DISCOUNT":
                String discount = AppPrefs.getInstance().getDiscountCount();
                if (!TextUtils.isEmpty(discount) && !"0".equals(discount)) {
                    direction.setText(discount);
                }
                break;
        }

        // The listener runs after all default binding, so it can override what was set. It
        // receives the raw flag, which may be null, not the "" used by the switch.
        if (listener != null) {
            listener.onItemAction(holder, item, flag, position);
        }
    }

    public void setOnItemActionListener(MineAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

}
