/*
 * Base activity that runs a fixed setup sequence in onCreate, sends DataView callbacks to a
 * DialogHelper, one reused Toast and an optional ListNoDataView, and tears these down in
 * onDestroy. Subclasses supply either a layout id or a content view, plus initView, initEvent and
 * initListener, and may override initPresenter, initParams and initData. The presenter field and
 * any presenters added through addPresenter are detached on destroy. Screen size is cached in
 * static fields shared by every activity. Page analytics start in onResume and end in onPause, and
 * recordStartTime with reportElapsedTime reports whole elapsed seconds to onElapsedSeconds.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synedex.mylibrary.StatusBarUtil;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public abstract class BasisActivity<T extends BasePresenter> extends AppCompatActivity implements DataView {
    /**
     * Static, so the first activity to run initScreenSize measures the display and later
     * activities reuse the values.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Created on the first onError call and then reused, so a new message replaces the text of the
     * current toast instead of stacking another one.
     */
    private Toast toast;
    protected T presenter;
    /**
     * Extra presenters besides the main one; onDestroy detaches each of them.
     */
    protected List<BasePresenter> presenters;
    protected DialogHelper helper;
    protected Activity activity;
    public static String locatedCityName = "";
    private ListNoDataView noDataView;
    private Unbinder unbinder;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static String[] pendingValues = new String[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ("qiandongnan".equals("shangrao")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparentStatusBar(this);
        initScreenSize();
        initContentView();
        // Binding must come after initContentView, because ButterKnife looks up views in the
        // content that has just been set.
        unbinder = ButterKnife.bind(this);
        // Assigned before initHelper, because the DialogHelper is built with this field.
        activity = this;
        NavigationHelper.hold(this);
        // The helper is created before the init hooks, so dialog and progress methods can be used
        // from initPresenter onward.
        initHelper();
        initPresenter();
        initParams();
        initView();
        initListener();
        initEvent();
        initData();
    }

    /**
     * Blocks clicks on the view for 3000 ms. If the same view is disabled again before then, the
     * earlier runnable still re-enables it when its own delay ends.
     */
    protected void disableViewTemporarily(final View view) {
        view.setClickable(false);
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.removeCallbacks(this);
                // activity is set to null in onDestroy, so a view whose screen was destroyed or is
                // finishing stays disabled.
                if (activity != null && !activity.isFinishing()) {
                    view.setClickable(true);
                    view.setEnabled(true);
                }
            }
        }, 3000);
    }

    /**
     * 设置主题色的状态栏
     */

    protected void setStatusBarColorTheme() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_01), 0);
    }

    /**
     * 设置白色的状态栏
     */
    protected void setStatusBarTransparent() {
        StatusBarUtil.setColor(this, Color.WHITE, 50);
    }

    public void initScreenSize() {
        // Measures the display only while either dimension is still 0, so this normally happens
        // once per process.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    private long startTime = 0;

    /**
     * Uses uptimeMillis, which does not count time spent in deep sleep.
     */
    public void recordStartTime() {
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Reports only when recordStartTime ran since the last report. The start is then cleared, so a
     * second call without a new recordStartTime reports nothing.
     */
    public void reportElapsedTime() {
        if (startTime > 0) {
            // The cast applies to the difference before the division. For example, a start at
            // 10000 and a current value of 12500 gives 2500 / 1000 = 2 seconds, while anything
            // under 1000 ms gives 0 and triggers no callback.
            int seconds = (int) (SystemClock.uptimeMillis() - startTime) / 1000;
            if (seconds > 0) {
                onElapsedSeconds(seconds);
            }
        }
        // 置空
        startTime = 0;
    }

    /**
     * Hook for subclasses. reportElapsedTime calls it only with a value of 1 or more.
     */
    protected void onElapsedSeconds(@IntRange(from = 1, to = Integer.MAX_VALUE) int seconds) {
    }

    /**
     * Analytics use the runtime subclass's simple name as the page name, so each screen is counted
     * separately, and onPause ends the same name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        AnalyticsHelper.resumePage(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束统计页面
        AnalyticsHelper.endPage(this, this.getClass().getSimpleName());
    }

    /**
     * Called from onCreate after initParams and initView, so the views already exist when
     * listeners are attached.
     */
    protected abstract void initListener();

    public void initPresenter() {
    }

    protected void initParams() {
    }

    public void initData() {
    }

    /**
     * Registration is optional, but onDestroy unregisters unconditionally.
     */
    public void registerRxBus() {
        RxBus.getDefault().register(this);
    }

    /**
     * A non-null createContentView result takes priority; otherwise getLayoutId is inflated.
     */
    public void initContentView() {
        View contentView = createContentView();
        if (contentView != null) {
            super.setContentView(contentView);
        } else {
            super.setContentView(getLayoutId());
        }
    }

    /**
     * The list is created on the first add. Duplicates are not filtered, so a presenter added
     * twice is detached twice.
     */
    protected void addPresenter(BasePresenter presenter) {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }

    /**
     * 返回非空时用作页面内容，否则使用布局id
     */
    public View createContentView() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending dialogs are dismissed before the presenters are detached.
        helper.dismissAll();
        //销毁presenter层的内容
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }

        // Each extra presenter is detached, but the list itself is kept.
        if (presenters != null) {
            for (BasePresenter sPresenter :
                    presenters) {
                sPresenter.detach();
            }
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        unregisterRxBus();

        // Releases the registration made with NavigationHelper.hold in onCreate.
        NavigationHelper.release(this);
        activity = null;
    }

    public void unregisterRxBus() {
        RxBus.getDefault().unregister(this);
    }

    private void initHelper() {
        helper = new DialogHelper(activity);
    }

    @Override
    public void showProgressDialog() {
        // In this class showProgressDialog shows the progress dialog, and hideProgressDialog hides it.
        helper.showProgress();
    }

    @Override
    public void hideProgressDialog() {
        //隐藏Loading代码块
        helper.hideProgress();
    }

    public void showToast(@StringRes int resid) {
        // Goes through onError, so resource messages share the same reused toast and the same
        // empty-message fallback.
        onError(getString(resid));
    }

    public void showFormattedToast(@StringRes int resId, Object... formatArgs) {
        onError(getString(resId, formatArgs));
    }

    /**
     * A null or empty message is replaced by a fixed fallback text, so a toast always appears.
     */
    @Override
    public void onError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "接口异常，msg为空";
        }
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    @Override
    public void onReLogin(Context context, String errorCode) {
        // With a null context no dialog is shown; only a debug toast is posted.
        if (context != null) {
            helper.showReLoginDialog(errorCode);
        } else {
            ToastUtil.showDebug("httpresponse 上下文为空");
        }
    }

    @Override
    public void showConfirm(Object tag, String title, String msg, DialogHelper.DialogCallback confirmCallback, boolean isKeyDismiss, boolean isClickDismiss) {
        helper.showConfirm(tag, title, msg, confirmCallback, isKeyDismiss, isClickDismiss);
    }

    @Override
    public void showWarning(Object tag, String msg, DialogHelper.DialogCallback callback, boolean isKeyDismiss) {
        helper.showWarning(tag, msg, callback, isKeyDismiss);
    }

    @Override
    public void showChoice(Object tag, DialogHelper.DialogCallback leftCallBack, DialogHelper.DialogCallback rightCallBack, boolean cancelable, String left, String right) {
        helper.showChoice(tag, leftCallBack, rightCallBack, cancelable, left, right);
    }

    @Override
    public void showChoiceWithMessage(Object tag, String msg, DialogHelper.DialogCallback cancelCallback, DialogHelper.DialogCallback confirmCallback, boolean cancelable, String left, String right) {
        helper.showChoiceWithMessage(tag, msg, cancelCallback, confirmCallback, cancelable, left, right);
    }

    public void setNoDataView(ListNoDataView noDataView) {
        this.noDataView = noDataView;
    }

    @Override
    public void showNoData(String msg) {
        // If no ListNoDataView has been set, this method and the two below it do nothing.
        if (noDataView != null) {
            String desc = noDataView.contentText;
            // A contentText already set on the view wins over msg. For example, a view text of "No
            // orders" stays even when msg is "暂无数据", and a null msg with no view text becomes "".
            String content = !TextUtils.isEmpty(desc) ? desc : (msg == null ? "" : msg);
            // Each state method passes its own code to setContentWithImage: this one 0x1,
            // showError 0x2 and showNetworkError 0x3.
            noDataView.setContentWithImage(0x1, content);
        }
    }

    @Override
    public void showError(String msg) {
        if (noDataView != null) {
            noDataView.setContentWithImage(0x2, (msg == null ? "" : msg));
        }
    }

    @Override
    public void showNetworkError(String msg) {
        if (noDataView != null) {
            noDataView.setContentWithImage(0x3, (msg == null ? "" : msg));
        }
    }

    /**
     * Empty here; subclasses that show a loading indicator override it.
     */
    @Override
    public void hideLoading() {
    }

}
