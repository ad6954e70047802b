/*
 * Binds one wallet history row in the item_wallet_save_history layout. The change type arrives as
 * a numeric string and is parsed and mapped to a label. The amount is shown with a plus or minus
 * prefix around a currency string resource. The creation time and type name fill the remaining
 * views. Every item matches, so this delegate handles the whole list on its own.
 */
package com.lanlatro.epark.parking.adapter.rv.common;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DensityUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WalletSaveHistoryDelegate implements ItemViewDelegate<WalletHistoryEntity> {
    @Override
    public void convert(ViewHolder holder, WalletHistoryEntity walletHistoryEntity, int position) {

        bindItem(holder, walletHistoryEntity, position);
    }

    @Override
    public boolean isForViewType(WalletHistoryEntity listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_wallet_save_history;
    }


    public boolean matchesEntity(WalletHistoryEntity listEntity, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, WalletHistoryEntity entity, int position) {
        // changetype goes through Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException here before any view is filled.
        String changesource = getChangeTypeLabel(Integer.parseInt(entity.changetype));
        String formatAmount = formatAmount(holder.getContext(), entity.changeamount);
        // A null or empty changetypename is shown as an empty string rather than the text "null".
        holder.setText(R.id.tv_wallet_history_date, DateDeserializer.formatChineseDateString(entity.createtime))
                .setText(R.id.tv_money_amount, formatAmount)
                .setText(R.id.tv_wallet_history_businesstype, TextUtils.isEmpty(entity.changetypename) ? "" : entity.changetypename);

    }

    /**
     * Maps a change type code to its label.
     */
    public String getChangeTypeLabel(int changetype) {
        // Codes 1 to 4 each map to a fixed label that ends in a space; any other code, including 0
        // or a negative one, falls through the switch and yields the empty string.
        String label = "";
        switch (changetype) {
            case 1:
                label = "充值 ";
                break;
            case 2:
                label = "停车费 ";
                break;
            case 3:
                label = "退费 ";
                break;
            case 4:
                label = "返还 ";
                break;
        }
        return label;
    }


    private String formatAmount(Context context, Double changeamount) {

        // Zero counts as non-negative and gets a plus sign. The sign is added here and Math.abs
        // strips it from the number, so -12.5 becomes "-" followed by the rmb_zh string filled
        // with the formatted 12.5. changeamount is a boxed Double, so null throws
        // NullPointerException on this comparison.
        if (changeamount >= 0) {
            String amount = "+".concat("￥").concat(DensityUtil.formatMoney(Math.abs(changeamount)));
            String amount1 = "+".concat(context.getString(R.string.rmb_zh, DensityUtil.formatMoney(Math.abs(changeamount))));

            return amount1;
        } else {
            String amount = "-".concat("￥").concat(DensityUtil.formatMoney(Math.abs(changeamount)));
            String amount1 = "-".concat(context.getString(R.string.rmb_zh, DensityUtil.formatMoney(Math.abs(changeamount))));
            return amount1;
        }


    }
}
