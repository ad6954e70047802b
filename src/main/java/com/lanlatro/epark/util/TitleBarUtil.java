/*
 * Static helpers for activity screens: filling the title bar views head_title and back_btn, an app
 * update dialog, WebView setup, GPS and settings shortcuts, hiding the keyboard, and small sizing
 * and visibility tweaks. Most title methods are aliases of the four-argument initTitleBar, and its
 * view lookups tolerate layouts without those ids. Sizing helpers convert through DensityUtil or
 * the display metrics, so their results depend on device density and width.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 标题栏（back_btn、head_title）及界面上的零散辅助方法。
 */
public class TitleBarUtil {

    /** 设置标题；showBack 控制返回按钮；listener 为空时返回按钮关闭页面 */
    public static void initTitleBar(String title, final Activity activity, boolean showBack, View.OnClickListener listener) {
        // Missing views are skipped, so a layout without a title bar does not throw.
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = activity.findViewById(R.id.back_btn);
        if (back != null) {
            // The click handler is attached even when the button is hidden.
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            if (listener != null) {
                back.setOnClickListener(listener);
            } else {
                // With no listener given, the back button closes the activity.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }
    }

    /**
     * The aliases below all forward to the four-argument initTitleBar; the three-argument forms
     * always show the back button.
     */
    public static void initTitleBar(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    /** 只显示返回按钮 */
    public static void initTitleBar(final Activity activity) {
        // Leaves the title text untouched and always closes the activity on back.
        View back = activity.findViewById(R.id.back_btn);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public static void initTitle(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    public static void initTitle(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    public static void setTitle(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    public static void setTitle(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    public static void setupTitle(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    public static void setupTitleBar(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    public static void setupTitleBar(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    public static void setup(String title, Activity activity, View.OnClickListener listener) {
        initTitleBar(title, activity, true, listener);
    }

    public static void showTitleBar(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    public static void initTitleBarWithFlag(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    public static void initTitleWithBack(String title, Activity activity, boolean showBack, View.OnClickListener listener) {
        initTitleBar(title, activity, showBack, listener);
    }

    /** 版本更新：有新版本时提示更新信息，确定后用浏览器打开下载地址；强制更新不可取消，打开下载后关闭页面 */
    public static void setupTitleBar(final ResAppUpdate info, final Activity activity) {
        // A dialog appears only when isupdate is the string 1 and the activity is not finishing;
        // any other case returns silently.
        if (info == null || activity == null || activity.isFinishing() || !"1".equals(info.isupdate)) {
            return;
        }
        // Any isforce value other than the string 1 counts as an optional update.
        final boolean force = "1".equals(info.isforce);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(TextUtils.isEmpty(info.updatecontent) ? "发现新版本" : info.updatecontent)
                .setCancelable(!force)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An empty url only dismisses the dialog, though a forced update still
                        // finishes the activity.
                        if (!TextUtils.isEmpty(info.url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                        }
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        // Forced updates get no cancel button, and with setCancelable false the back key does not
        // dismiss, so the update button is the only way out.
        if (!force) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public static void downloadUpdate(ResAppUpdate info, Activity activity) {
        setupTitleBar(info, activity);
    }

    public static void setupWebView(WebView webView, String url) {
        // Enables JavaScript and DOM storage, fits wide pages to the screen, and reads pages with
        // no declared charset as UTF-8 before loading url.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
    }

    /** GPS 未打开时抛出异常 */
    public static void ensureGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled, and callers must catch
        // IllegalStateException to handle either case.
        if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            throw new IllegalStateException("gps disabled");
        }
    }

    /** 打开本应用的设置页 */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package uri with this app's name is what makes the settings screen open this app's
        // details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** 打开定位设置页 */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setText(TextView view, String text) {
        // Null is shown as empty text.
        view.setText(text == null ? "" : text);
    }

    /** 文本为空时隐藏控件 */
    public static void setTextOrHide(TextView view, String text) {
        // Null or empty text hides the view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public static void setViewsVisible(ViewHolder holder, int[] ids, boolean visible) {
        for (int id : ids) {
            // Applies the same visibility to every id through the holder.
            holder.setVisible(id, visible);
        }
    }

    /** 控件宽度设为屏幕宽度的 ratio 倍 */
    public static void setViewWidthRatio(Context context, double ratio, View view) {
        if (view == null) {
            return;
        }
        // Truncating cast: ratio 0.8 on a 1080 px wide screen gives 864 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params yet gets new ones with wrap_content height.
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    public static void setViewWidth(Context context, Double ratio, View view) {
        // ratio must not be null, since it is unboxed to double here.
        setViewWidthRatio(context, ratio, view);
    }

    public static void scaleViewWidth(Context context, double ratio, View view) {
        setViewWidthRatio(context, ratio, view);
    }

    public static void setLayoutWidthRatio(Context context, double ratio, View view) {
        setViewWidthRatio(context, ratio, view);
    }

    public static void setPaddingDp(Context context, View view, int left, int top, int right, int bottom) {
        // Arguments are in dp, and each is converted to px by DensityUtil.dp2px with rounding.
        view.setPadding(DensityUtil.dp2px(context, left), DensityUtil.dp2px(context, top),
                DensityUtil.dp2px(context, right), DensityUtil.dp2px(context, bottom));
    }

    public static void setBackground(Context context, View view, int drawableRes, Resources.Theme theme) {
        // theme may be null; this getDrawable overload needs API 21.
        view.setBackground(context.getResources().getDrawable(drawableRes, theme));
    }

    /** 按列表项高度之和设置 ListView 高度 */
    public static void setListViewHeight(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Measures every item the adapter holds.
        setListViewHeightByCount(listView, adapter.getCount(), extra);
    }

    public static void setListViewHeightByCount(ListView listView, int count, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < count && i < adapter.getCount(); i++) {
            // Each item view is built anew, with no recycled view passed in.
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED in both directions, so each item reports its natural
            // height.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        // The list must already have layout params.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three items of 40 px each with a divider height of 2 and extra 10 give 120 + 2 × 2 + 10
        // = 134 px.
        params.height = total + listView.getDividerHeight() * Math.max(count - 1, 0) + extra;
        listView.setLayoutParams(params);
    }

    public static void stopAnimation(AnimationDrawable animation) {
        // Stops only a running animation; null is ignored.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /** 颜色加透明度 */
    public static int withAlpha(float alpha, int color) {
        // alpha from 0 to 1 is scaled to 0 to 255 and truncated, replacing the color's own alpha;
        // 0.5 gives 127.
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** 车位状态：0 空闲时隐藏"共享"文字，其余显示 */
    public static void applyOvalState(int state, TextView countText, TextView gxText, boolean isAisle) {
        if (gxText != null) {
            // Hidden when state is 0 or isAisle is true, shown for any other state; a null gxText
            // is ignored.
            gxText.setVisibility(state == 0 || isAisle ? View.GONE : View.VISIBLE);
        }
    }
}
