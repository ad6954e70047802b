/*
 * Shows parking-lot payment records, one row each: the lot name, plate, formatted duration, amount
 * actually paid and entry date.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

/**
 * 停车场交易记录
 *
 */
public class ParkLotRecordAdapter extends BaseListAdapter<StopRecodeInfoNew> {

    public ParkLotRecordAdapter(Context context, List<StopRecodeInfoNew> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_park_lot;
    }

    @Override
    public void bindItemView(ViewHolder2 holder, StopRecodeInfoNew item, int position) {
        //停车场名称
        holder.setText(R.id.record_place, !TextUtils.isEmpty(item.parkingarea) ? item.parkingarea : "");
        //车牌
        holder.setText(R.id.record_car_plate, !TextUtils.isEmpty(item.carplate) ? item.carplate : "");
        //时长
        holder.setText(R.id.record_bill_duration, DurationFormatter.formatDuration(item.duration));
        //金额
        holder.setText(R.id.record_amount, MoneyUtils.formatMoney(item.actualpay));
        //日期
        holder.setText(R.id.record_date, DateDeserializer.formatChineseDateMillis(item.intime));
    }

}
