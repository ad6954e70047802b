/*
 * Shows a drop-down filter menu for the nearby map and reports the chosen category to a listener.
 * The constructor inflates the menu once, hides the road, lot and charging options the
 * configuration does not support, and routes every click to onClick. showPopup builds the
 * PopupHelper lazily on first use and shows it only when hidden, while dismissPopup reports
 * whether it closed anything. At click time an option is checked again against whether its feature
 * is open, so a visible option can still yield only a toast.
 */
package com.lanlatro.epark.near.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.PopupHelper;
import com.lanlatro.epark.util.ToastUtil;

public class FiltratePopupWindow implements View.OnClickListener {

    private Activity activity;

    private PopupHelper filtratePopup;

    private View contentView;

    private OnFiltrateListener listener;

    public FiltratePopupWindow(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.window_near_filtrate, null);
        // The outer layout shares this listener, so tapping outside the options closes the menu.
        contentView.findViewById(R.id.window_near_filtrate_layout).setOnClickListener(this);
        boolean supportPark = ConfigureLoader.getSupport().isSupportRoadParking();
        boolean supportCouple = ConfigureLoader.getSupport().isSupportParkingLot();
        boolean supportCharging = ConfigureLoader.getSupport().isSupportCharging();

        View filtrateAll = contentView.findViewById(R.id.window_near_filtrate_all);
        View filtrateRoadPark = contentView.findViewById(R.id.window_near_filtrate_road_park);
        View filtrateParkingLot = contentView.findViewById(R.id.window_near_filtrate_parking_lot);
        View filtratePile = contentView.findViewById(R.id.window_near_filtrate_charge_park);


        filtrateRoadPark.setVisibility(supportPark ? View.VISIBLE : View.GONE);
        filtrateParkingLot.setVisibility(supportCouple ? View.VISIBLE : View.GONE);
        filtratePile.setVisibility(supportCharging ? View.VISIBLE : View.GONE);

        filtrateAll.setOnClickListener(this);
        filtrateRoadPark.setOnClickListener(this);
        filtrateParkingLot.setOnClickListener(this);
        filtratePile.setOnClickListener(this);
    }

    public void showPopup(View anchor) {
        if (filtratePopup == null) {
            filtratePopup = new PopupHelper(activity);
            filtratePopup.setFocusableAndOutside(false, false);
            // A ColorDrawable of color 0 is fully transparent, so the popup has no visible
            // background of its own.
            filtratePopup.setBackgroundDrawable(new ColorDrawable(0));
            filtratePopup.setAnimationStyleRes(R.style.AnimFade);
        }
        if (!filtratePopup.isShowing()) {
            filtratePopup.showDropDownDefault(contentView, anchor, 1.0f);
        }
    }

    public boolean dismissPopup() {
        if (filtratePopup != null && filtratePopup.isShowing()) {
            filtratePopup.dismissIfShowing();
            return true;
        }
        return false;
    }

    /**
     * Must be called before any option is tapped, because onClick calls the listener without a
     * null check.
     */
    public void setListener(OnFiltrateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.window_near_filtrate_layout:
                dismissPopup();
                break;
            case R.id.window_near_filtrate_all:
                // Types passed to the listener: 0 all, 1 road parking, 2 parking lot, 3 charging,
                // each sent together with the popup helper.
                listener.onFiltrate(filtratePopup, 0);
                break;
            case R.id.window_near_filtrate_road_park:
                // Visibility only reflects support; a supported but not-open feature shows the
                // not-opened toast when the configuration asks for it, and otherwise the tap does
                // nothing.
                if (ConfigureLoader.getSupport().isOpenRoadParking()) {
                    listener.onFiltrate(filtratePopup, 1);
                } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                    ToastUtil.showToastWithContext(activity, activity.getString(R.string.tips_not_opened));
                }
                break;
            case R.id.window_near_filtrate_parking_lot:
                if (ConfigureLoader.getSupport().isOpenParkingLot()) {
                    listener.onFiltrate(filtratePopup, 2);
                } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                    ToastUtil.showToastWithContext(activity, activity.getString(R.string.tips_not_opened));
                }
                break;
            case R.id.window_near_filtrate_charge_park:
                if (ConfigureLoader.getSupport().isOpenCharging()) {
                    listener.onFiltrate(filtratePopup, 3);
                } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                    ToastUtil.showToastWithContext(activity, activity.getString(R.string.tips_not_opened));
                }
                break;
        }
    }

    public interface OnFiltrateListener {
        void onFiltrate(PopupHelper popupWindow, int type);
    }

}
