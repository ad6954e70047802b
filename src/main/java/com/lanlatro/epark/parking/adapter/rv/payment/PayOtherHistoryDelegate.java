/*
 * Binds one past parking payment into its row: parking area, berth code, entry and exit times,
 * billed duration, amount paid, plate and application date. Each string field that is null is
 * replaced by an empty string before it is set. matchesItem accepts every item.
 */
package com.lanlatro.epark.parking.adapter.rv.payment;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PayOtherHistoryDelegate implements ItemViewDelegate<StopRecodeInfoNew> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_other_history_new;
    }

    @Override
    public boolean isForViewType(StopRecodeInfoNew item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, StopRecodeInfoNew stopRecodeInfoNew, int position) {
        bindItem(holder, stopRecodeInfoNew, position);
    }

    public boolean matchesItem(StopRecodeInfoNew item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, StopRecodeInfoNew data, int position) {
        String parkingareastr = data.parkingarea != null ? data.parkingarea : "";
        holder.setText(R.id.record_place, parkingareastr);
        String berthCodeStr = data.berthcode != null ? data.berthcode : "";
        holder.setText(R.id.record_berth_code, berthCodeStr);
        // Entry, exit and application times all go through the same Chinese date formatter, which
        // takes millisecond values.
        holder.setText(R.id.record_berth_in_time, DateDeserializer.formatChineseDateMillis(data.intime));
        holder.setText(R.id.record_berth_out_time, DateDeserializer.formatChineseDateMillis(data.outtime));
        //billduration优先，其次duration
        String billdurationStr = data.billduration != null ? data.billduration : (data.duration != null ? data.duration : "");
        // If both fields are null the view is cleared; a non-null but empty billduration still
        // wins over duration.
        holder.setText(R.id.record_bill_duration, billdurationStr);
        // The rmb_zh string resource receives the formatted actualpay as its format argument.
        String amount = holder.getContext().getString(R.string.rmb_zh, MoneyUtils.formatMoney(data.actualpay));
        holder.setText(R.id.record_amount, amount);
        String plateStr = data.carplate != null ? data.carplate : "";
        holder.setText(R.id.tx_record_plate, plateStr);
        holder.setText(R.id.record_date, DateDeserializer.formatChineseDateMillis(data.applytime));
    }

    /**
     * Hides the monthly-user label and post-pay icon, shows the money-state view, and writes the
     * formatted actualpay into the history money view.
     */
    private void bindPaidAmount(ViewHolder holder, StopRecodeInfoNew item) {
        TitleBarUtil.setViewsVisible(holder, new int[]{R.id.tx_month_user, R.id.img_post_pay}, false);
        TitleBarUtil.setViewsVisible(holder, new int[]{R.id.pay_other_history_money_state}, true);
        holder.setText(R.id.item_pay_other_history_money, MoneyUtils.formatMoney(item.actualpay));
    }
}
