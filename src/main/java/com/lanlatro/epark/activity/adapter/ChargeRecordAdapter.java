/*
 * Shows charging records, one row each: the place, charger code, energy used, amount and end date,
 * with empty or null text fields shown as empty.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class ChargeRecordAdapter extends BaseListAdapter<ChargeRecodeInfoNew> {

    public ChargeRecordAdapter(Context context, List<ChargeRecodeInfoNew> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_charge;
    }

    @Override
    public void bindItemView(ViewHolder2 holder, ChargeRecodeInfoNew item, int position) {
        //地址
        holder.setText(R.id.record_place, !TextUtils.isEmpty(item.address) ? item.address : "");
        holder.setText(R.id.record_charge_plate, !TextUtils.isEmpty(item.chacode) ? item.chacode : "");
        //电量
        holder.setText(R.id.record_power, !TextUtils.isEmpty(item.power) ? item.power : "");
        // This second set on the same view replaces the raw value written just above it, so the
        // row shows power through the power_zh format string.
        holder.setText(R.id.record_power, !TextUtils.isEmpty(item.power) ? getContext().getString(R.string.power_zh, item.power) : "");
        //金额
        holder.setText(R.id.record_amount, MoneyUtils.formatMoney(item.orderamount));
        //日期
        holder.setText(R.id.record_date, DateDeserializer.formatChineseDateString(item.endtime));
    }
}
