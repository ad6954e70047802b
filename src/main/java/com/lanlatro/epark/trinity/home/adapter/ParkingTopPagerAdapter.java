/*
 * Shows the top half of each on-street parking order page: a time label and the parked or
 * remaining time. Each position's view is cached in itemViews with a ViewHolder tag, and
 * instantiateItem rebinds a cached view instead of inflating again. refreshParkTime rebinds every
 * cached page whose order is neither frozen nor awaiting a supervisor. A caller that updates
 * parktime can therefore refresh the text without rebuilding pages.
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

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在场订单顶部适配器
 */
public class ParkingTopPagerAdapter extends PagerAdapter {

    private List<ParkingOrderInfo> orders;
    private List<View> itemViews = new ArrayList<>();

    public ParkingTopPagerAdapter(List<ParkingOrderInfo> orders) {
        this.orders = orders;
    }

    @Nullable
    public ParkingOrderInfo getOrder(int position) {
        return orders != null && orders.size() > position ? orders.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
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
        // A cached view is reused only when one was stored for this position. It must have been
        // removed through destroyItem first, because addView rejects a view that still has a
        // parent.
        if (position < itemViews.size() && itemViews.get(position) != null) {
            view = itemViews.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            bindItem(context, holder, getOrder(position), position);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.trinity_page_home_parking_top, parent, false);
            ViewHolder holder = new ViewHolder(view, position);
            view.setTag(holder);
            bindItem(context, holder, getOrder(position), position);
            // Stored at its own position, so a cached index always matches its position.
            while (itemViews.size() <= position) {
                itemViews.add(null);
            }
            itemViews.set(position, view);
        }
        parent.addView(view);
        return view;
    }

    private void bindItem(Context context, ViewHolder holder, ParkingOrderInfo info, int position) {
        if (info != null) {
            // Shows only the magnitude, and the sign chooses the label. For a prepaid order,
            // parktime -90 shows the same text as 90 but is labelled as overtime, while 90 is
            // labelled as remaining time.
            holder.parkTimeText.setText(MoneyUtils.formatTime(Math.abs(info.parktime)));
            if (info.isPrePaid()) {
                if (info.parktime < 0) {
                    holder.parkTimeLabel.setText("超时时长");
                } else {
                    holder.parkTimeLabel.setText("剩余停车时长");
                }
            } else {
                // Orders that are not prepaid are always labelled as elapsed time, whatever the
                // sign.
                holder.parkTimeLabel.setText("已停时长");
            }
        } else {
            // A missing order hides both views so they show no stale text.
            holder.parkTimeLabel.setVisibility(View.INVISIBLE);
            holder.parkTimeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新停车时间
     */
    public void refreshParkTime() {
        for (int i = 0; i < Math.min(getCount(), itemViews.size()); i++) {
            View view = itemViews.get(i);
            ParkingOrderInfo info = getOrder(i);
            if (view == null || info == null) {
                continue;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // Orders with frozen time, or waiting for a supervisor, keep their last shown time and
            // label.
            if (holder == null || info.isFreezingTime() || info.isVerSupervisor()) {
                continue;
            }
            // A full rebind lets the label flip from remaining to overtime when parktime crosses
            // zero.
            bindItem(view.getContext(), holder, info, i);
        }
    }

    private class ViewHolder {

        TextView parkTimeLabel;
        TextView parkTimeText;
        View itemView;
        int position;

        public ViewHolder(View itemView, int position) {
            this.position = position;
            this.itemView = itemView;
            this.parkTimeLabel = (TextView) itemView.findViewById(R.id.fast_park_time_label);
            this.parkTimeText = (TextView) itemView.findViewById(R.id.fast_park_time);
        }
    }
}
