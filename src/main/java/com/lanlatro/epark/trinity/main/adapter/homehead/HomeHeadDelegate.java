/*
 * Binds the home head row for items flagged ITEM_HOME_HEAD with type TYPE_NONE. It shows or hides
 * the road-parking, parking-lot and charging shortcuts according to ConfigureLoader support flags.
 * It shows each shortcut's icon only when HomePresenter reports that service as open, and then
 * chooses startSpin or stopSpin depending on whether any icon is visible. Clicks on the shortcuts
 * are turned into type strings for HomeAdapter.OnTextClickListener. The three icon views are kept
 * as fields, and onAnimationUpdate rotates those that are visible.
 */
package com.lanlatro.epark.trinity.main.adapter.homehead;

import android.animation.ValueAnimator;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：头部【 <item_divider_space/> 】
 * 此类不属于数据处理;属于UI交互效果
 */
public class HomeHeadDelegate extends ItemViewGridDelegate implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    //头部
    private HomeAdapter.OnTextClickListener clickListener;

    /**
     * These hold the icons from the most recent bind, which are the only ones onAnimationUpdate
     * rotates.
     */
    private View fastParkIcon;
    private View parkLotIcon;
    private View fastChargeIcon;

    public HomeHeadDelegate() {

    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewType, int defaultSpanSize) {
        return resolveSpanSize(position, (ItemConfigure) item, viewType, defaultSpanSize);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return acceptsItem((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_head;
    }

    public boolean acceptsItem(ItemConfigure item, int position) {
        // The type check separates this layout from HomeHeadRoadDelegate, which takes the same
        // flag with TYPE_PARK_ROAD.
        return "ITEM_HOME_HEAD".equals(item.getFlag()) && "TYPE_NONE".equals(item.getType());
    }

    public void bindItem(ViewHolder holder, ItemConfigure item, int position) {
        holder.setVisible(R.id.item_divider_space, item.isSeparateDown() ? View.VISIBLE : View.GONE);

        // Each shortcut container depends on whether the configuration supports that service.
        // Whether its icon shows is decided separately below.
        holder.setVisible(R.id.item_home_head_fast_park, ConfigureLoader.getSupport().isSupportRoadParking() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_park_lot, ConfigureLoader.getSupport().isSupportParkingLot() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_fast_charge, ConfigureLoader.getSupport().isSupportCharging() ? View.VISIBLE : View.GONE);

        //2.快捷区域
        holder.setOnClickListener(R.id.item_home_head_fast_park, this);
        holder.setOnClickListener(R.id.item_home_head_fast_charge, this);
        holder.setOnClickListener(R.id.item_home_head_park_lot, this);

        //根据开关关闭按钮布局
        fastParkIcon = holder.getView(R.id.item_home_head_fast_park_iv);//spin
        parkLotIcon = holder.getView(R.id.item_home_head_park_lot_iv);//spin
        fastChargeIcon = holder.getView(R.id.item_home_head_fast_charge_iv);//spin
        // All icons are hidden first, because the holder may be reused, and then each is shown
        // only if its service is open.
        fastParkIcon.setVisibility(View.GONE);
        parkLotIcon.setVisibility(View.GONE);
        fastChargeIcon.setVisibility(View.GONE);
        if (HomePresenter.isRoadParkingOpen()) {
            fastParkIcon.setVisibility(View.VISIBLE);
        }
        if (HomePresenter.isParkingLotOpen()) {
            parkLotIcon.setVisibility(View.VISIBLE);
        }
        if (HomePresenter.isChargingOpen()) {
            fastChargeIcon.setVisibility(View.VISIBLE);
        }

        //start
        if (fastParkIcon.getVisibility() != View.VISIBLE
                && parkLotIcon.getVisibility() != View.VISIBLE
                && fastChargeIcon.getVisibility() != View.VISIBLE) {
            stopSpin();
        } else {
            startSpin();
        }
    }

    public int resolveSpanSize(int position, ItemConfigure item, int viewType, int defaultSpanSize) {
        return item.getSpanSize() > 0 ? item.getSpanSize() : defaultSpanSize;
    }

    public void setClickListener(HomeAdapter.OnTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            String name;
            // The view id selects the type string: road parking gives TYPE_PARK_ROAD, parking lot
            // gives TYPE_PARKING_LOT, and charging gives TYPE_PARK_CHARGE. Any other id sends
            // nothing.
            switch (v.getId()) {
                case R.id.item_home_head_fast_park:
                    name = "TYPE_PARK_ROAD";
                    clickListener.onTextClick(v, name);
                    break;
                case R.id.item_home_head_park_lot:
                    name = "TYPE_PARKING_LOT";
                    clickListener.onTextClick(v, name);
                    break;
                case R.id.item_home_head_fast_charge:
                    name = "TYPE_PARK_CHARGE";
                    clickListener.onTextClick(v, name);
                    break;
            }
        }
    }

    //Animation

    public void startSpin() {
    }

    public void stopSpin() {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each update adds 5 degrees to each visible icon. A result above 360 is wrapped, so 358
        // becomes 363 and then 3. Hidden or unbound icons are skipped.
        float rotate = 5;

        if (fastParkIcon != null && fastParkIcon.getVisibility() == View.VISIBLE) {
            float rotation = fastParkIcon.getRotation() + rotate;
            if (rotation > 360) {
                rotation = rotation - 360;
            }
            fastParkIcon.setRotation(rotation);
        }

        if (parkLotIcon != null && parkLotIcon.getVisibility() == View.VISIBLE) {
            float rotation = parkLotIcon.getRotation() + rotate;
            if (rotation > 360) {
                rotation = rotation - 360;
            }
            parkLotIcon.setRotation((float) rotation);
        }

        if (fastChargeIcon != null && fastChargeIcon.getVisibility() == View.VISIBLE) {
            float rotation = fastChargeIcon.getRotation() + rotate;
            if (rotation > 360) {
                rotation = rotation - 360;
            }
            fastChargeIcon.setRotation((float) rotation);
        }

    }
}
