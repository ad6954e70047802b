/*
 * Shows a full-screen popup inflated from pop_main_activity over an activity and dims the activity
 * window to alpha 0.6 while it is open. Tapping the image and pressing back both go through
 * dismiss. The OnDismissListener restores alpha 1 and clears popupWindow on every close, so each
 * show builds a new popup.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.ResMainInfo;
import com.lanlatro.epark.main.ui.fragment.ParkingFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.NavigationHelper;

public class MainActivityPopup {
	private Activity activity;
	private ResMainInfo mainInfo;
	private ParkingFragment parkingFragment;
	public MainActivityPopup(Activity activity, TextView  anchorView,ResMainInfo mainInfo,ParkingFragment parkingFragment) {
		this.activity=activity;
		this.mainInfo=mainInfo;
		this.parkingFragment=parkingFragment;
		this.anchorView=anchorView;
	}

	private PopupWindow popupWindow;
	private TextView anchorView;
	public void show(){
		WindowManager.LayoutParams params = activity
				.getWindow().getAttributes();
		// Alpha on the activity's window attributes dims everything behind the popup. It stays at
		// 0.6 until one of the close paths sets it back to 1f.
		params.alpha = 0.6f;
		activity.getWindow().setAttributes(params);
		View view = View.inflate(activity, R.layout.pop_main_activity, null);
		// The root view must be focusable for its OnKeyListener to receive the back key inside the
		// focusable popup.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
			popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs for every dismissal, including the one started by dismiss(), so alpha
				// returns to 1 however the popup closes.
				popupWindow = null;
				WindowManager.LayoutParams params = activity.getWindow()
						.getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});
		ImageView imageView = (ImageView) view
				.findViewById(R.id.main_activity_img);
		// Tapping the image closes the popup.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppPrefs.getInstance().getFirstNewsCreateTime();
				dismiss();
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isTriggerdClose = false;
				// Only the ACTION_DOWN of the back key closes the popup and is reported as
				// handled. The matching ACTION_UP and all other keys return false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dismiss();
						isTriggerdClose = true;
					}
				}
				return isTriggerdClose;
			}
		});
		NavigationHelper.initImageLoader(EparkApplication.getInstance());
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	/**
	 * The null and isShowing checks make repeated calls harmless. For example, a back press after
	 * an image tap finds popupWindow already null and does nothing.
	 */
	private void dismiss(){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			WindowManager.LayoutParams params = activity.getWindow()
					.getAttributes();
			params.alpha = 1f;
			activity.getWindow().setAttributes(params);
		}
	}
}
