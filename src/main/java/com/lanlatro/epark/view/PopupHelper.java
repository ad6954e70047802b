/*
 * Wraps one PopupWindow built around a caller-supplied content view and positions it on the host
 * Window's root view, optionally dimming that whole window while the popup shows. Each show method
 * does nothing while the popup is already visible. The dimming is undone only by a dismiss
 * listener that setCancelable installs, so callers that use a dimming show method should call
 * setCancelable first.
 */
package com.lanlatro.epark.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * PopupWindow帮助类
 */

public class PopupHelper {

    public static final int MENU_ID_1 = 11001;
    public static final int MENU_ID_2 = 11002;
    public static final int MENU_ID_3 = 11003;
    public static final int MENU_ID_4 = 11004;
    private Window window;
    private PopupWindow popupWindow = null;
    private View rootView;


    public PopupHelper(Window window, View contentView, int width, int height) {

        this.window = window;
        // Root of the decor view, used as the parent for every showAtLocation call.
        rootView = window.getDecorView().getRootView();
        popupWindow = new PopupWindow(contentView, width, height);

    }

    public void setCancelable(boolean cancelable) {

        popupWindow.setOutsideTouchable(cancelable);
        popupWindow.setFocusable(cancelable);
        popupWindow.setTouchable(cancelable);
        // With cancelable true, a translucent background is set; with false, the background is
        // null and the popup takes no touches or focus.
        popupWindow.setBackgroundDrawable(cancelable ? new ColorDrawable(0x4f000000) : null);
        popupWindow.setOnDismissListener(new AlphaRestoreListener());
    }

    public void setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 在目标View的屏幕位置加偏移量处显示PopupWindow
     * @param target 目标View
     * @param x      x偏移量
     * @param y      y偏移量
     */
    public void showNearView(View target, int x, int y) {

        if (!popupWindow.isShowing()) {

            int[] location = new int[2];
            // Screen coordinates of the target: for example, a target at (40, 300) with x=0 and
            // y=60 puts the popup's top-left corner at (40, 360).
            target.getLocationOnScreen(location);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] + x, location[1] + y);
        }

    }

    /**
     * 按gravity在根布局上显示，并将窗口透明度设为0.5
     *
     * @param gravity  位置
     * @param x        x偏移量
     * @param y        y偏移量
     */
    public void showAtPosition(View target, int gravity, int x, int y) {

        if (!popupWindow.isShowing()) {

            setWindowAlpha(0.5f);
            // Overrides any style previously given to setAnimationStyle.
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.showAtLocation(rootView, gravity, x, y);
        }
    }

    /**
     * 按gravity在根布局上显示，并使用指定的窗口透明度
     * @param gravity 位置
     * @param x       x偏移量
     * @param y       y偏移量
     * @param alpha   窗口透明度
     */
    public void showAtPositionWithAlpha(View target, int gravity, int x, int y, float alpha) {

        if (!popupWindow.isShowing()) {

            setWindowAlpha(alpha);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.showAtLocation(rootView, gravity, x, y);
        }
    }

    public void setWindowAlpha(float alpha) {

        // Alpha applies to the whole host window: 0.5f dims it and 1f restores full opacity.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void dismiss() {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() { return popupWindow; }

    class AlphaRestoreListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            // Restores full opacity after any dismissal, whichever show method dimmed the window.
            setWindowAlpha(1f);
        }
    }
}
