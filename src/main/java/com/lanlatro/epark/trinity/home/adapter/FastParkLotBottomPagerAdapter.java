/*
 * Builds one page per parking-lot order for a ViewPager. Each page shows the plate, the amount,
 * the lot name and two switches, one for the order lock and one for auto-pay. A fresh view is
 * inflated on every instantiateItem, and getItemPosition returning POSITION_NONE makes the pager
 * rebuild all pages after notifyDataSetChanged. Each switch carries its page position as a tag.
 * The adapter listens to both switches itself and forwards any change, with that position, to the
 * OnItemSwitchListener set through setOnSwitchStateChangeListener.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.app.Activity;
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
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.trinity.widget.SwitchView;
import com.lanlatro.epark.util.MoneyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场在场订单底部适配器
 */
public class FastParkLotBottomPagerAdapter extends PagerAdapter implements SwitchView.OnSwitchStateChangeListener, Serializable {

    List<ParkingLotOrderInfo> mList;

    Activity mActivity;

    private OnItemSwitchListener mOnSwitchStateChangeListener;

    public FastParkLotBottomPagerAdapter(Activity activity, List<ParkingLotOrderInfo> list) {
        mActivity = activity;
        mList = list;
    }

    @Nullable
    public ParkingLotOrderInfo getItem(int position) {
        // Returns null for a null list or a position past its end, so callers must handle a
        // missing order.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page stale, so after notifyDataSetChanged each page
        // is destroyed and instantiated again from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.trinity_page_home_park_list_bottom, parent, false);
        parent.addView(view);
        TextView carPlate = (TextView) view.findViewById(R.id.park_list_car_plate);
        TextView amount = (TextView) view.findViewById(R.id.park_list_park_amount);
        TextView address = (TextView) view.findViewById(R.id.park_list_address);
        SwitchView lockSwitch = (SwitchView) view.findViewById(R.id.park_list_lock_switch);
        SwitchView paySwitch = (SwitchView) view.findViewById(R.id.park_list_pay_switch);
        ParkingLotOrderInfo info = getItem(position);
        if (info != null) {
            carPlate.setText(info.carnumber != null ? info.carnumber : "");
            // Card orders show a fixed month-card text instead of a price; other orders format
            // payprice into the rmb_zh string.
            amount.setText(info.isCard() ? "月卡畅行" : context.getString(R.string.rmb_zh, MoneyUtils.formatPrice(info.payprice)));
            address.setText(info.ploname != null ? info.ploname : "");
            lockSwitch.setOn("1".equals(info.orderlock));
            // The auto-pay switch reflects one app-wide setting rather than the order, so every
            // page shows the same state; a stored value of 1 means on.
            paySwitch.setOn(1 == AppSettings.getAutoPayStatus(context));
            // The position tag is read back as an Integer in onSwitchStateChange to tell the
            // listener which order changed.
            lockSwitch.setTag(position);
            paySwitch.setTag(position);
            lockSwitch.setOnSwitchStateChangeListener(this);
            paySwitch.setOnSwitchStateChangeListener(this);

        } else {
            // With no order, the views are made invisible but keep their layout space, and the
            // listeners are cleared so these switches report nothing.
            carPlate.setVisibility(View.INVISIBLE);
            amount.setVisibility(View.INVISIBLE);
            address.setVisibility(View.INVISIBLE);
            lockSwitch.setVisibility(View.INVISIBLE);
            paySwitch.setVisibility(View.INVISIBLE);
            lockSwitch.setOnSwitchStateChangeListener(null);
            paySwitch.setOnSwitchStateChangeListener(null);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnSwitchStateChangeListener(OnItemSwitchListener onSwitchStateChangeListener) {
        mOnSwitchStateChangeListener = onSwitchStateChangeListener;
    }

    @Override
    public void onSwitchStateChange(SwitchView view, boolean isChecked) {
        if (mOnSwitchStateChangeListener != null) {
            // Both switches report through here; the receiver tells lock from pay by the view
            // passed on. The tag cast relies on instantiateItem having set the position.
            mOnSwitchStateChangeListener.onItemSwitch(view, isChecked, (Integer) view.getTag());
        }
    }

    public interface OnItemSwitchListener {

        void onItemSwitch(SwitchView view, boolean isChecked, int position);
    }

}
