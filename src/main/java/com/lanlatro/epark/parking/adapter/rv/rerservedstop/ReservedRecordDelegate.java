/*
 * Binds one reservation record row for items whose isItemShow is true. It shows the section name
 * with the berth code, the state text, start time, plate and duration. The price's label and its
 * source field both depend on the state. formatDuration turns the stored milliseconds into an
 * hours-minutes-seconds text.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ReservedRecordDelegate implements ItemViewDelegate<ResReservedDetailInfo> {
    @Override
    public void convert(ViewHolder holder, ResReservedDetailInfo resReservedDetailInfo, int position) {

        bindItem(holder, resReservedDetailInfo, position);
    }

    @Override
    public boolean isForViewType(ResReservedDetailInfo listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explist_reserved_record;
    }


    public boolean matchesEntity(ResReservedDetailInfo listEntity, int position) {
        return listEntity.isItemShow();
    }

    public void bindItem(ViewHolder holder, ResReservedDetailInfo entity, int position) {
        holder.setText(R.id.reserved_record_place, entity.sectionname + "(" + entity.berthcode + ")");
        holder.setText(R.id.reserved_record_status, entity.getStateTips());
        holder.setText(R.id.reserved_record_time_in, String.format("预约时间： %s", DateDeserializer.formatChineseDateMillis(entity.starttime)));
        holder.setText(R.id.tx_reserved_record_car, String.format("车牌号码： %s", entity.carnumber));
        holder.setText(R.id.reserved_record_time, String.format("预约时长： %s", formatDuration(entity.bookduration)));
        holder.setText(R.id.tv_have_paid, String.format(getPaymentLabel(entity.state)));
        // State 3 shows actualprice; every other state shows shouldprice.
        holder.setText(R.id.item_stop_money, String.format("%s", MoneyUtils.formatPrice(entity.state == 3 ? entity.actualprice : entity.shouldprice)));
    }

    /**
     * 获取已支付文案
     */
    private String getPaymentLabel(int state) {
        String label = "";
        // States 1 and 4 get the order-amount label; any other state, including unknown ones, gets
        // the paid label. The result goes to String.format with no arguments, so a label must not
        // contain a percent sign.
        switch (state) {
            case 1:
            case 4:
                label = "订单金额:  ";
                break;
            default:
                label = "已支付:  ";
        }

        return label;
    }


    public  String formatDuration(long millis) {
        String text = null;
        // Integer division drops sub-second parts, so 999 ms and any zero or negative value give
        // "0秒". For 3725000 ms, 3725 s gives 1 hour, 2 minutes and 5 seconds, so the result is
        // "1时2分5秒". 65000 ms gives "1分5秒" because a zero hour count is skipped.
        long seconds = millis / 1000;
        if (seconds > 0) {
            text = "";
            long hours = seconds / 3600;
            long minutes = (seconds - 3600 * hours) / 60;
            long resSeconds = seconds - 3600 * hours - 60 * minutes;
            if (hours > 0) {
                text += hours + "时";
            }
            if (minutes > 0 || hours > 0) {
                text += minutes + "分";
            }
            text += resSeconds + "秒";
        } else {
            text = "0秒";
        }
        return text;
    }
}
