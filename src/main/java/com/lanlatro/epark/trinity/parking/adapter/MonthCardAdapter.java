/*
 * Binds each month-card record to a row of the card list and sends taps on its renew control to a
 * registered RenewListener. Overdue cards show their name, plate, price and validity text in one
 * muted colour. The renew view carries its record as its tag, so the adapter itself can act as the
 * one shared click handler. After each bind, pre-draw listeners check whether the name or plate
 * wrapped, and if so they stack the row vertically.
 */
package com.lanlatro.epark.trinity.parking.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MonthCardAdapter extends CommonAdapter implements View.OnClickListener {
    /**
     * Receives renew taps; it stays null until setRenewListener is called, and while it is null,
     * taps are ignored.
     */
    private RenewListener renewListener;

    @Override
    protected void convert(ViewHolder holder, Object item, int pos) {
        // The data list must hold only ResMonthCardAmountInfo records; any other element type
        // throws ClassCastException here.
        bindItem(holder, (ResMonthCardAmountInfo) item, pos);
    }

    public MonthCardAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_month_card_list;
    }

    protected void bindItem(ViewHolder holder, ResMonthCardAmountInfo item, int pos) {
        holder.setText(R.id.item_month_card_name, item.getPloname());
        holder.setText(R.id.item_month_card_plate, item.getCarnumber());
        holder.setText(R.id.item_month_card_price, item.getUnitpricestr());
        holder.setVisible(R.id.item_month_card_overdue_image, item.isOverdue());

        View vRenew = holder.getView(R.id.item_month_card_renew);
        if (vRenew != null) {
            vRenew.setEnabled(item.isEnabled());
            // The tag is overwritten on every bind, so a recycled row always reports the record it
            // currently shows.
            vRenew.setTag(item);
            vRenew.setOnClickListener(this);
        }

        // Overdue rows use text_07 for all four texts and the enable-shaped plate background;
        // other rows use text_02, text_03 and text_04 and the normal plate background.
        if (item.isOverdue()) {
            holder.setTextColor(R.id.item_month_card_name, mContext.getResources().getColor(R.color.text_07));
            holder.setTextColor(R.id.item_month_card_plate, mContext.getResources().getColor(R.color.text_07));
            holder.setBackgroundRes(R.id.item_month_card_plate, R.drawable.bg_month_card_plate_enable_shape);
            holder.setTextColor(R.id.item_month_card_price, mContext.getResources().getColor(R.color.text_07));
            holder.setTextColor(R.id.item_month_card_overdue, mContext.getResources().getColor(R.color.text_07));
        } else {
            holder.setTextColor(R.id.item_month_card_name, mContext.getResources().getColor(R.color.text_02));
            holder.setTextColor(R.id.item_month_card_plate, mContext.getResources().getColor(R.color.text_03));
            holder.setBackgroundRes(R.id.item_month_card_plate, R.drawable.bg_month_card_plate_shape);
            holder.setTextColor(R.id.item_month_card_price, mContext.getResources().getColor(R.color.text_02));
            holder.setTextColor(R.id.item_month_card_overdue, mContext.getResources().getColor(R.color.text_04));
        }

        String date = DateDeserializer.formatDayString(item.getEndtime());
        String typename = item.getTypename();
        holder.setText(R.id.item_month_card_overdue, Html.fromHtml(typename + date));

        // With duestatus OVERDUE_STATUS_DOING, the "有效期至" plus date part is wrapped in a font tag
        // and rendered through Html.fromHtml in #F35734. Otherwise the same typename + "有效期至" +
        // date text is set as plain text.
        if (ResMonthCardAmountInfo.OVERDUE_STATUS_DOING.equals(item.getDuestatus())) {
            String overdue = "<font color='#F35734'>" + "有效期至" + date + "</font>";
            holder.setText(R.id.item_month_card_overdue, Html.fromHtml(typename + overdue));
        } else {
            String overdue = "有效期至" + date;
            holder.setText(R.id.item_month_card_overdue, typename + overdue);
        }

        // 名称或车牌换行时改为纵向排列
        LinearLayout layout = holder.getView(R.id.item_month_card_layout);
        // Rows are recycled, so the layout is reset to horizontal first; otherwise a row that went
        // vertical for a long name would stay vertical for a short one.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView vName = holder.getView(R.id.item_month_card_name);
        vName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on first use, so it runs once per bind instead of on
                // every frame.
                vName.getViewTreeObserver().removeOnPreDrawListener(this);
                if (vName.getLineCount() > 1)
                    layout.setOrientation(LinearLayout.VERTICAL);
                // Returning false cancels the current draw, so the row is drawn again with the new
                // orientation rather than showing one frame in the old layout.
                return false;
            }
        });
        TextView vPlate = holder.getView(R.id.item_month_card_plate);
        vPlate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vPlate.getViewTreeObserver().removeOnPreDrawListener(this);
                if (vPlate.getLineCount() > 1)
                    layout.setOrientation(LinearLayout.VERTICAL);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ResMonthCardAmountInfo item = (ResMonthCardAmountInfo) v.getTag();
        // Taps are dropped for an untagged view, a disabled card or a missing listener; the
        // disabled check repeats what setEnabled already blocks.
        if (item == null || !item.isEnabled() || renewListener == null) return;
        renewListener.onRenew(item);
    }

    public void setRenewListener(RenewListener listener) {
        this.renewListener = listener;
    }

    public interface RenewListener {
        void onRenew(ResMonthCardAmountInfo item);
    }
}
