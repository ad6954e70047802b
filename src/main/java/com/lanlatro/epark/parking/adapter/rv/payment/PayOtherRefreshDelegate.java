/*
 * Binds one current parking order into a pay-for-others row: place, berth code, amount due with a
 * ￥ prefix, entry time, and an exit line whose label and value depend on billstate. matchesItem
 * accepts every item.
 */
package com.lanlatro.epark.parking.adapter.rv.payment;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PayOtherRefreshDelegate implements ItemViewDelegate<ResOrderInfo> {

    public PayOtherRefreshDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_other_refresh_new;
    }

    @Override
    public boolean isForViewType(ResOrderInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResOrderInfo resOrderInfo, int position) {
        bindItem(holder, resOrderInfo, position);
    }

    public boolean matchesItem(ResOrderInfo item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResOrderInfo data, int position) {
        holder.setText(R.id.tx_pay_other_place, data.secname);
        holder.setText(R.id.tx_pay_other_code, data.berthcode);
        // The full-width ￥ sign is placed directly before the formatted shouldpay.
        holder.setText(R.id.tx_pay_other_should_pay, "￥" + MoneyUtils.formatMoney(data.shouldpay));
        holder.setText(R.id.tx_pay_other_berth_in_time, DateDeserializer.formatMinutes(data.intime));
        //1：正在停车，3：已驶出
        if (1 == data.billstate) {
            holder.setText(R.id.tx_pay_other_berth_out_time_tips,"正在停车");
            holder.setText(R.id.tx_pay_other_berth_out_time,"已停" + data.duration);
        } else if (3 == data.billstate) {
            holder.setText(R.id.tx_pay_other_berth_out_time_tips,"驶出时间");
            holder.setText(R.id.tx_pay_other_berth_out_time,DateDeserializer.formatMinutes(data.outtime));
        } else {
            holder.setText(R.id.tx_pay_other_berth_out_time_tips,"驶出时间");
            // Setting an empty string clears any exit time left in a recycled row.
            holder.setText(R.id.tx_pay_other_berth_out_time,"");
        }
    }
}
