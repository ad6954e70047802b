/*
 * Shows items whose layoutType is MainItemInfo.LayoutToRechargeType using the same
 * include_home_pay_item layout as the auto-pay row. Binding writes the content text and sets a
 * click listener on the row image. The listener turns off the road-to-recharge flag in AppPrefs
 * and posts true on the RxBus tag "IS_MONEY_ENOUGH", whatever mainItemType holds.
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
 * Description :充值
 */
public class ToRechargeItemDelegate implements ItemViewDelegate {
    /**
     * Replaced on each bind; the click listener does not read it.
     */
    private MainItemInfo itemInfo;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindToRechargeItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isToRechargeItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.include_home_pay_item;
    }

    public boolean isToRechargeItem(MainItemInfo item, int position) {
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutToRechargeType);
    }

    public void bindToRechargeItem(ViewHolder holder, MainItemInfo item, int position) {
        this.itemInfo = item;
        holder.setText(R.id.tx_home_about_pay_content, itemInfo.content);
        // A new listener replaces any previous one each time the holder is bound.
        holder.getView(R.id.img_home_about_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().setShowRoadToRecharge(false);
                RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
            }
        });
    }


}
