/*
 * Binds rows whose layoutType equals MainItemInfo.LayoutAboutAutoPayType to include_home_pay_item:
 * the adapter picks this delegate through isForViewType, then convert shows the item's content
 * text. Tapping the row image turns off one AppPrefs display flag, chosen by mainItemType, and
 * posts true on the RxBus tag "IS_MONEY_ENOUGH".
 */
package com.lanlatro.epark.main.items;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Description  :代缴费信息
 */
public class AutoPayItemDelegate implements ItemViewDelegate {
    /**
     * Holds the last bound item.
     */
    private MainItemInfo itemInfo;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindAutoPayItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {

        return isAutoPayItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.include_home_pay_item;
    }

    public boolean isAutoPayItem(MainItemInfo item, int position) {
        // The emptiness check comes first so a null or blank layoutType yields false instead of a
        // NullPointerException from equals.
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutAboutAutoPayType);
    }

    public void bindAutoPayItem(ViewHolder holder, final MainItemInfo item, int position) {
        // The field is overwritten on every bind; the click listener uses the final parameter
        // item, not this field.
        this.itemInfo = item;
        holder.setText(R.id.tx_home_about_pay_content, itemInfo.content);
        holder.getView(R.id.img_home_about_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mainItemType matching neither constant makes the tap do nothing.
                if (MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY == item.mainItemType) {
                    AppPrefs.getInstance().setShowRoadAutoPay(false);
                    RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
                } else if (MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE == item.mainItemType) {
                    AppPrefs.getInstance().setShowRoadToRecharge(false);
                    RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
                }
            }
        });
    }
}
