/*
 * Shows roadside parking records, one row each: the road section name, berth code, formatted
 * duration, amount in the rmb_zh format and the billing start date.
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
 * 路边停车记录
 *
 */
public class RoadRecordAdapter extends BaseListAdapter<StopRecodeInfoNew> {

    public RoadRecordAdapter(Context context, List<StopRecodeInfoNew> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_road;
    }

    @Override
    public void bindItemView(ViewHolder2 holder, StopRecodeInfoNew item, int position) {
        //路段名称
        holder.setText(R.id.record_place, !TextUtils.isEmpty(item.parkingarea) ? item.parkingarea : "");
        //车位编码
        holder.setText(R.id.record_berth_code, !TextUtils.isEmpty(item.berthcode) ? item.berthcode : "");
        //时长
        holder.setText(R.id.record_bill_duration, DurationFormatter.formatDuration(item.duration));
        //金额
        holder.setText(R.id.record_amount, getContext().getString(R.string.rmb_zh, MoneyUtils.formatMoney(item.actualpay)));
        //日期 显示开始计费时间
        holder.setText(R.id.record_date, DateDeserializer.formatChineseDateMillis(item.billstart));
    }

}
