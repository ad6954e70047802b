/*
 * Manages one PopupWindow for an Activity, full width and content-high by default, and dims the
 * activity window while it shows. Each show method first sets the content view and then toggles,
 * so a popup already showing is dismissed instead. The dismiss listener sets the window alpha back
 * to 1, so dimming is undone however the popup closes.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanlatro.epark.pub.shangrao.R;

public class PopupHelper {
    private PopupWindow popupWindow;
    private Activity activity;


    public PopupHelper(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    /**
     * 设置窗口的透明度
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.6 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initPopup() {
        // Guarded so the popup and its dismiss listener are set up only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.AnimSlideBottom);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    public void setAnimationStyleRes(int res) {
        popupWindow.setAnimationStyle(res);
    }

    public void setHeightPx(int heightPx) {
        if (popupWindow != null) {
            popupWindow.setHeight(heightPx);
        }
    }

    /**
     * Undoes a height set by setHeightPx or by showDropDown on API 24, which otherwise stays for
     * later shows.
     */
    public void resetHeight() {
        if (popupWindow != null) {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Always dims to 0.6, unlike showAtBottom, which takes the alpha from the caller.
     */
    public void toggleAtBottom(View contentView, View anchor) {
        popupWindow.setContentView(contentView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    public void showAtBottom(View contentView, View anchor, float alpha) {
        showAtLocation(contentView, anchor, alpha, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View contentView, View anchor, float alpha, int gravity, int dx, int dy) {
        popupWindow.setContentView(contentView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(anchor, gravity, dx, dy);
            setWindowAlpha(alpha);
        }
    }

    public void showDropDownDefault(View contentView, View anchor, float alpha) {
        showDropDown(contentView, anchor, alpha, 0, 0, Gravity.START | Gravity.TOP);
    }

    public void showDropDown(View contentView, View anchor, float alpha, int xoff, int yoff, int gravity) {
        popupWindow.setContentView(contentView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // On API 24 the height becomes the space below the anchor's visible bottom edge, e.g.
            // a 1920-pixel screen with the anchor ending at 300 gives 1620.
            if (Build.VERSION.SDK_INT == 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                popupWindow.setHeight(h);
            }
            // The showAsDropDown overload with gravity needs API 19; older versions use
            // showAtLocation, where the offsets are window coordinates rather than offsets from
            // the anchor.
            if (Build.VERSION.SDK_INT >= 19) {
                popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                popupWindow.showAtLocation(anchor, gravity, xoff, yoff);
            }
            setWindowAlpha(alpha);
        }
    }

    public void setFocusableAndOutside(boolean focus, boolean outside) {
        popupWindow.setFocusable(focus);
        popupWindow.setOutsideTouchable(outside);
        // -1 selects the platform default animation in place of the slide style.
        popupWindow.setAnimationStyle(-1);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismissIfShowing() {
        if (popupWindow != null) {
            // Dismisses only while an activity is held; dismissal still restores alpha through the
            // listener.
            if (popupWindow.isShowing() && activity != null) {
                popupWindow.dismiss();
            }
        }
    }
}
