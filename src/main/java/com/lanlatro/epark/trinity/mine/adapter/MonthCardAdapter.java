/*
 * Shows month-card records as RecyclerView rows through CommonAdapter. convert casts each item and
 * passes it to bindMonthCard, which fills the texts, picks a dimmed or normal style from
 * isDeadline, and adds pre-draw checks that stack the road name and plate vertically when either
 * wraps. The renew view of every row shares this adapter as its click listener and carries its
 * record in the view tag. onClick reads that tag and starts MonthCardDetailActivity only when the
 * record has all three ids it needs.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A single adapter instance handles clicks for every row, so the record for a click has to come
 * from the clicked view's tag rather than from a per-row listener.
 */
public class MonthCardAdapter extends CommonAdapter implements View.OnClickListener {

    public MonthCardAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.trinity_item_month_card;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int pos) {
        bindMonthCard(holder, (ResMonthCardInfo) item, pos);
    }

    protected void bindMonthCard(ViewHolder holder, ResMonthCardInfo info, int pos) {
        // A null field is shown as an empty string, but the deadline line always keeps its prefix,
        // so a null etime shows only the prefix.
        holder.setText(R.id.item_month_card_road_name, info.sectionname != null ? info.sectionname : "");
        holder.setText(R.id.item_month_card_plate, info.carnumber != null ? info.carnumber : "");
        holder.setText(R.id.item_month_card_price, info.charge != null ? info.charge : "");
        holder.setText(R.id.item_month_card_deadline, "有效期至" + (info.etime != null ? info.etime : ""));

        holder.setVisible(R.id.item_month_card_deadline_image, info.isDeadline());

        // The renew view is optional in the layout; if it is absent, the row gets no listener and
        // cannot open the detail screen.
        View ivRenew = holder.getView(R.id.item_month_card_renew);
        if (ivRenew != null) {
            // The view is disabled when isRenew is true, so only records not marked renewed can
            // reach onClick.
            ivRenew.setEnabled(!info.isRenew());
            ivRenew.setTag(info);
            ivRenew.setOnClickListener(this);
        }

        //处理列表的状态显示
        if (info.isDeadline()) {
            holder.setTextColor(R.id.item_month_card_road_name, mContext.getResources().getColor(R.color.text_07));
            holder.setTextColor(R.id.item_month_card_plate, mContext.getResources().getColor(R.color.text_07));
            holder.setBackgroundRes(R.id.item_month_card_plate, R.drawable.bg_month_card_plate_enable_shape);
            holder.setTextColor(R.id.item_month_card_price, mContext.getResources().getColor(R.color.text_07));
            holder.setTextColor(R.id.item_month_card_deadline, mContext.getResources().getColor(R.color.text_07));
        } else {
            // Both branches set every color and the plate background, because a recycled holder
            // keeps the style of the row it showed before.
            holder.setTextColor(R.id.item_month_card_road_name, mContext.getResources().getColor(R.color.text_02));
            holder.setTextColor(R.id.item_month_card_plate, mContext.getResources().getColor(R.color.text_03));
            holder.setBackgroundRes(R.id.item_month_card_plate, R.drawable.bg_month_card_plate_shape);
            holder.setTextColor(R.id.item_month_card_price, mContext.getResources().getColor(R.color.text_02));
            holder.setTextColor(R.id.item_month_card_deadline, mContext.getResources().getColor(R.color.text_04));
        }

        //路段名或车牌需要多行显示时，改为竖直排列
        final LinearLayout llRoadLayout = (LinearLayout) holder.getView(R.id.item_month_card_road_layout);
        // The orientation is reset to horizontal first because the listeners below can only switch
        // to vertical, so a recycled row would otherwise stay vertical.
        llRoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        final TextView tvRoadName = (TextView) holder.getView(R.id.item_month_card_road_name);
        tvRoadName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the check run once per bind, at the first
                // pre-draw after layout, when getLineCount reflects the measured width.
                tvRoadName.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvRoadName.getLineCount() > 1) {
                    llRoadLayout.setOrientation(LinearLayout.VERTICAL);
                }
                // Returning false cancels this draw pass, so the row is not shown for one frame in
                // the old orientation; drawing resumes on the next traversal.
                return false;
            }
        });
        final TextView tvPlate = (TextView) holder.getView(R.id.item_month_card_plate);
        // This mirrors the road-name check: a wrap in either text switches the whole row to
        // vertical.
        tvPlate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvPlate.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvPlate.getLineCount() > 1) {
                    llRoadLayout.setOrientation(LinearLayout.VERTICAL);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ResMonthCardInfo bindCarInfo = (ResMonthCardInfo) v.getTag();
        // sectionname is not checked here, so it may reach the detail screen as null.
        if (bindCarInfo == null
                || TextUtils.isEmpty(bindCarInfo.carnumber)
                || TextUtils.isEmpty(bindCarInfo.cardtypeid)
                || TextUtils.isEmpty(bindCarInfo.monthcardid)) {
            return;
        }

        Intent it = new Intent(mContext, MonthCardDetailActivity.class);
        it.putExtra("carnumber", bindCarInfo.carnumber);
        it.putExtra("sectionname", bindCarInfo.sectionname);
        it.putExtra("cardtypeid", bindCarInfo.cardtypeid);
        it.putExtra("monthcardid", bindCarInfo.monthcardid);
        // Putting the whole record into the intent requires ResMonthCardInfo to be Serializable or
        // Parcelable.
        it.putExtra("monthcardinfo", bindCarInfo);
        mContext.startActivity(it);
    }
}
