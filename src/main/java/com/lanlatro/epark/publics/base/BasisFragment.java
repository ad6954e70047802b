/*
 * Fragment counterpart of BasisActivity. It keeps one root view across view recreation and binds
 * it with ButterKnife in onCreateView. In onViewCreated it builds the DialogHelper from the host
 * activity and then runs the presenter, data, listener and view hooks. onVisibilityChanged is
 * driven by onResume, onPause and onHiddenChanged, so it reflects both lifecycle changes and
 * show/hide changes. DataView callbacks go to the DialogHelper, one reused Toast and an optional
 * ListNoDataView. onDestroy hides progress, detaches presenters, unbinds views and unregisters
 * from RxBus.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public abstract class BasisFragment<T extends BasePresenter> extends Fragment implements DataView {
    protected T presenter;
    protected List<BasePresenter> presenters;
    /**
     * Built once by createView and reused each time the fragment's view is recreated, until the
     * fragment instance is gone.
     */
    private View rootView;
    private Toast toast;
    protected DialogHelper helper;
    protected Activity activity;
    private Unbinder unbinder;
    private ListNoDataView noDataView;
    private long startTime = 0;

    /**
     * Receives true when the fragment becomes visible and false when it stops being visible, from
     * both lifecycle and hide/show events.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    public void recordStartTime() {
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Same pairing as in BasisActivity: a report needs a preceding recordStartTime and clears it
     * afterwards.
     */
    public void reportElapsedTime() {
        if (startTime > 0) {
            // For example, 1800 ms elapsed gives 1 second, while 900 ms gives 0 and no callback.
            int seconds = (int) (SystemClock.uptimeMillis() - startTime) / 1000;
            if (seconds > 0) {
                onElapsedSeconds(seconds);
            }
        }
        // 置空
        startTime = 0;
    }

    protected void onElapsedSeconds(@IntRange(from = 1, to = Integer.MAX_VALUE) int seconds) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is not needed here, because createView stores the view in rootView.
        createView(inflater, container, savedInstanceState);
        // Binding runs on every onCreateView, including when a reused rootView is returned.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public abstract void initViews(View view);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede initHelper, because the DialogHelper is built with this activity.
        activity = getActivity();
        initHelper();
        initPresenter();
        // initData runs before initListeners and initViews. The views are already bound at this
        // point because onCreateView ran first.
        initData();
        initListeners();
        initViews(view);
        // Last hook in the sequence, called after initViews.
        onViewReady();
    }

    public void onViewReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment reports nothing on resume or pause, because onHiddenChanged already
        // reported its state.
        if (!isHidden()) {
            onVisibilityChanged(true);
        }

        //页面统计
        AnalyticsHelper.startFragmentPage(this, this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onVisibilityChanged(false);
        }
        //页面统计结束
        AnalyticsHelper.endFragmentPage(this, this.getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inverts the flag: hidden=true reports not visible, and hidden=false reports visible.
        onVisibilityChanged(!hidden);
    }

    protected abstract void initListeners();

    public void initPresenter() {
    }

    public abstract void initData();

    public abstract int getLayoutId();

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation, a non-null createRootView result takes priority over inflating
        // getLayoutId.
        if (rootView == null) {
            rootView = createRootView();
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
        } else {
            // A reused view may still be attached to an earlier container. It is detached first,
            // because Android rejects adding a child that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public View createRootView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress dialog before the presenters are detached.
        hideProgressDialog();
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

        // Unregisters even if registerRxBus was never called.
        RxBus.getDefault().unregister(this);

        activity = null;
    }

    public void registerRxBus() {
        RxBus.getDefault().register(this);
    }

    protected void addPresenter(BasePresenter presenter) {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }

    private void initHelper() {
        helper = new DialogHelper(activity);
    }

    @Override
    public void showProgressDialog() {
        helper.showProgress();
    }

    @Override
    public void hideProgressDialog() {
        //隐藏Loading代码块
        helper.hideProgress();
    }

    @Override
    public void onError(String msg) {
        // activity is null before onViewCreated and after onDestroy, so messages arriving then are
        // dropped without a toast.
        if (activity != null) {
            if (TextUtils.isEmpty(msg)) {
                msg = "接口异常，msg为空";
            }
            // Created once and then reused, so later messages replace the text shown.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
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
        // A contentText already set on the view wins over msg, and a null msg with no view text
        // becomes "".
        if (noDataView != null) {
            String desc = noDataView.contentText;
            String content = !TextUtils.isEmpty(desc) ? desc : (msg == null ? "" : msg);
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

    @Override
    public void hideLoading() {
    }
}
