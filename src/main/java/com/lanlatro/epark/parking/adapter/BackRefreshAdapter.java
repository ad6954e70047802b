/*
 * Renders each arrears record as a list row showing place, berth code, billed duration, exit time
 * and amount owed, with a button that opens the payment screen for that record. Discounted records
 * also show the discount rate and the original price struck through. The payment screen is started
 * for result with request code 3 through a cast of the adapter's context, so that context must be
 * an Activity, which then receives the outcome.
 */
package com.lanlatro.epark.parking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ViewHolder2;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.util.List;

public class BackRefreshAdapter extends BaseListAdapter<ResBackDetail> {

    public BackRefreshAdapter(Context context, List<ResBackDetail> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_back_refresh_new;
    }

    @Override
    public void bindItemView(ViewHolder2 viewHolder, final ResBackDetail detail, int position) {

        viewHolder.setText(R.id.tx_berth_place, detail.secname);
        viewHolder.setText(R.id.tx_berth_code, detail.berthcode);
        viewHolder.setText(R.id.tx_berth_duration, detail.billduration);
        viewHolder.setText(R.id.tx_berth_time, DateDeserializer.formatChineseDateMillis(detail.outtime));
        viewHolder.setText(R.id.tx_should_pay, "￥" + MoneyUtils.formatMoney(detail.shouldpay));
        viewHolder.setTextAndClickListener(R.id.back_btn_submit, "立即补缴", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent(context, "Overdue_paynow");
                Intent intent = new Intent(getContext(), PaySubActivity.class);
                intent.putExtra("INTENT_FROM_FLAG", 3);
                // The amount owed is sent as a double parsed from the string field; a non-numeric
                // value makes parseDouble throw when the button is tapped.
                intent.putExtra("payMoney",Double.parseDouble(detail.shouldpay));
                intent.putExtra("arrears_order_id", detail.orderid);
                intent.putExtra("arrears_bookrecord_id", detail.bookrecordid);
                intent.putExtra("arrears_address", "欠费-" + detail.secname);
                intent.putExtra("arrears_arrear_id", detail.arrearid);
                ((Activity) getContext()).startActivityForResult(intent, 3);
            }
        });
        // The original price and discount rate views are visible only for discounted records, yet
        // the rate text on the next line is set for every record.
        viewHolder.setViewsVisibleOrGone(new int[]{R.id.tx_before_pay, R.id.tx_discount_rate}, detail.isDiscount());
        viewHolder.setText(R.id.tx_discount_rate, getContext().getString(R.string.discount_rare, MoneyUtils.formatDiscountRate(detail.discountrate)));
        TextView textView = (TextView) viewHolder.findView(R.id.tx_before_pay);
        // The original price is set only if findView returned a view; setFlags replaces the
        // paint's whole flag set with the strike-through flag alone.
        if (textView != null) {
            textView.setText(getContext().getString(R.string.rmb, MoneyUtils.formatPrice(detail.price)));
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
