/*
 * Binds one arrears-payment record per list row, using the single layout the adapter returns; the
 * adapter base calls convert for each row, which forwards to bindHolder. The row shows a "parking
 * area(berth code)" title, the exit time formatted to minutes, and the actual amount paid followed
 * by the yuan sign.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：临停缴费记录
 * com.lanlatro.epark.trinity.home.adapter
 */
public class ArrearsRecordAdapter extends CommonAdapter<ResArrearsRecord> {

    public ArrearsRecordAdapter(Context context, List<ResArrearsRecord> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_arrears_record_road;
    }

    @Override
    protected void convert(ViewHolder holder, ResArrearsRecord data, int position) {
        bindHolder(holder, data, position);
    }

    /**
     * Null area or berth code becomes an empty string, so a record with only berth "A12" shows
     * "(A12)".
     */
    protected void bindHolder(ViewHolder holder, ResArrearsRecord data, int position) {
        String parkName = data.parkingarea != null ? data.parkingarea : "";
        String berthCode = data.berthcode != null ? data.berthcode : "";
        holder.setText(R.id.item_arrears_title, parkName.concat("(").concat(berthCode).concat(")"));
        holder.setText(R.id.item_arrears_date, DateDeserializer.formatMinutes(data.outtime));
        // The amount comes from MoneyUtils.formatAmount, and "元" is appended after the formatted
        // value.
        holder.setText(R.id.item_arrears_amount, MoneyUtils.formatAmount(data.actualpay).concat("元"));
    }
}
