/*
 * Shows the top half of each parking-lot order page: parked time, a time label or the plate, and
 * the amount. Each position's view is inflated once and cached in pageViews with a ViewHolder as
 * its tag, so instantiateItem rebinds a cached view instead of inflating again. The isLeaving flag
 * chooses between showing the plate and showing the time label. setLeaving applies that flag to
 * cached views in place, and refreshParkTime rewrites only the time text, so a periodic caller can
 * update the clock without rebuilding pages. Both walk only positions present in both the order
 * list and the cache.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场在场订单顶部适配器
 */
public class FastParkLotTopPagerAdapter extends PagerAdapter {

    /**
     * true:显示时长标签并隐藏车牌，false:显示车牌
     */
    private boolean isLeaving;
    /**
     * orders holds the data. pageViews caches one inflated view per position, reused by
     * instantiateItem and updated in place by setLeaving and refreshParkTime.
     */
    private List<ParkingLotOrderInfo> orders;
    /**
     * Entries stay null until their position is first instantiated.
     */
    private List<View> pageViews = new ArrayList<>();

    public FastParkLotTopPagerAdapter(List<ParkingLotOrderInfo> list) {
        orders = list;
    }

    @Nullable
    public ParkingLotOrderInfo getOrder(int position) {
        return orders != null && orders.size() > position ? orders.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces a rebuild after notifyDataSetChanged; the rebuild reuses each position's cached
        // view and rebinds it to the current order.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        Context context = parent.getContext();
        View view;
        // A cached view is reused only when one was stored for this position. The pager must
        // already have removed it through destroyItem, because addView rejects a view that still
        // has a parent.
        if (position < pageViews.size() && pageViews.get(position) != null) {
            view = pageViews.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            bindItem(context, holder, getOrder(position), position);
        } else {
            // New views are stored at their own position, so a cached index always matches its
            // position.
            view = LayoutInflater.from(context).inflate(R.layout.trinity_page_home_park_list_top, parent, false);
            ViewHolder holder = new ViewHolder(view, position);
            view.setTag(holder);
            bindItem(context, holder, getOrder(position), position);
            // Pads with nulls so set(position) works when positions arrive out of order. For
            // example, instantiating position 2 on an empty cache adds three nulls and then
            // replaces index 2.
            while (pageViews.size() <= position) {
                pageViews.add(null);
            }
            pageViews.set(position, view);
        }
        parent.addView(view);
        return view;
    }

    private void bindItem(Context context, ViewHolder holder, ParkingLotOrderInfo info, int position) {
        // When leaving, the time label is shown and the plate hidden; otherwise the plate is shown
        // and the label hidden.
        holder.parkTimeLabel.setVisibility(isLeaving ? View.VISIBLE : View.INVISIBLE);
        holder.plateText.setVisibility(isLeaving ? View.INVISIBLE : View.VISIBLE);
        if (info != null) {
            holder.parkTimeText.setText(MoneyUtils.formatTime(info.parktime));
            holder.plateText.setText(info.carnumber != null ? info.carnumber : "");
            // Orders driving to leave get a countdown label and a fixed reminder in place of the
            // amount.
            holder.parkTimeLabel.setText(info.isDrivingToLeave() ? "驶离倒计时" : "已停时长");
            if (info.isDrivingToLeave()) {
                holder.amountText.setText("请在规定时间内驶离当前车位");
            } else {
                if (info.isCard()) {
                    holder.amountText.setText("月卡畅行");//月卡--月卡畅行
                } else {
                    holder.amountText.setText(context.getString(R.string.rmb_zh, MoneyUtils.formatPrice(info.payprice)));
                }
            }
        } else {
            // A missing order hides the label, plate and amount and leaves the time text
            // untouched.
            holder.parkTimeLabel.setVisibility(View.INVISIBLE);
            holder.plateText.setVisibility(View.INVISIBLE);
            holder.amountText.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeaving(boolean isLeaving) {
        this.isLeaving = isLeaving;
        // Bounded by both the order count and the cache size, so positions never instantiated, or
        // beyond a shrunken list, are skipped.
        for (int i = 0; i < Math.min(getCount(), pageViews.size()); i++) {
            View view = pageViews.get(i);
            ParkingLotOrderInfo info = getOrder(i);
            if (view == null || info == null) {
                continue;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                continue;
            }
            holder.parkTimeLabel.setVisibility(this.isLeaving ? View.VISIBLE : View.INVISIBLE);
            holder.plateText.setVisibility(this.isLeaving ? View.INVISIBLE : View.VISIBLE);
            // Unlike bindItem, this also hides the amount while leaving.
            holder.amountText.setVisibility(this.isLeaving ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 刷新停车时间
     */
    public void refreshParkTime() {
        // Only the time text is rewritten from each order's parktime, so the caller must update
        // parktime in the orders first; labels and amounts stay as bound.
        for (int i = 0; i < Math.min(getCount(), pageViews.size()); i++) {
            View view = pageViews.get(i);
            ParkingLotOrderInfo info = getOrder(i);
            if (view == null || info == null) {
                continue;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                continue;
            }
            holder.parkTimeText.setText(MoneyUtils.formatTime(info.parktime));
        }
    }

    /**
     * Holds the looked-up child views of one cached page and is stored as that page view's tag.
     */
    private class ViewHolder {

        TextView parkTimeLabel;
        TextView parkTimeText;
        TextView plateText;
        TextView amountText;
        View itemView;
        int position;

        public ViewHolder(View itemView, int position) {
            this.position = position;
            this.itemView = itemView;
            this.parkTimeLabel = (TextView) itemView.findViewById(R.id.park_list_park_time_label);
            this.parkTimeText = (TextView) itemView.findViewById(R.id.park_list_park_time);
            this.plateText = (TextView) itemView.findViewById(R.id.park_list_car_plate);
            this.amountText = (TextView) itemView.findViewById(R.id.park_list_park_amount);
        }
    }
}
