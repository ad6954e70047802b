/*
 * Serves as the list view for a ListPresenter on top of a pull-to-refresh widget. Gestures become
 * load requests, and results become list updates, an empty-state view, or forwarded messages. The
 * last request parameters are remembered so that later pull gestures reuse them, and loaded pages
 * go to one ListCallback set by the owner. Progress, error text and re-login are passed through to
 * the wrapped DataView, while the contract's dialog methods, the plain-text notice methods and
 * hideLoading have empty bodies.
 */
package com.lanlatro.epark.publics.helper.mvp.ptr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ListContracts;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.List;

/**
 * Ptr list-->Helper
 *
 * @param <T> 数据实例
 */
public class PtrRefreshHelper<T> implements ListContracts.ListView2<T> {
    /**
     * Defaults let a gesture made before any explicit request still send parameters, and each
     * requestData call replaces them.
     */
    private PtrParamInfo paramInfo = new PtrParamInfo();
    private DataView view;
    private PullToRefreshBase refreshView;
    private ListPresenter presenter;
    private ListNoDataView emptyView;
    private ListCallback<T> listCallback;

    public interface ListCallback<T> {
        void onDataLoaded(List<T> result);
    }

    public void setListCallback(ListCallback<T> listCallback) {
        this.listCallback = listCallback;
    }

    /**
     * Set after construction because the presenter itself is built with this helper as its view.
     * Until it is set, requestData only ends the refresh animation.
     */
    public void setPresenter(ListPresenter presenter) {
        this.presenter = presenter;
    }

    public PtrRefreshHelper(PullToRefreshBase refreshView, DataView dataView, ListNoDataView emptyView) {
        this.refreshView = refreshView;
        this.view = dataView;
        this.emptyView = emptyView;
        initRefreshView();
        initListeners();
    }

    private void initRefreshView() {
        // The header proxy (pull from start) gets the pull-down labels, and the footer proxy (pull
        // from end) gets the pull-up ones.
        refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在载入");
        refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
        // An owner may override this. PtrListPresenter applies its builder's mode right after
        // construction.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);//设置下拉和加载更多
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
    }

    private void initListeners() {
        // load mode 2 for pull down, 3 for pull up
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                requestData(paramInfo, 2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                requestData(paramInfo, 3);
            }
        });

    }


    public void requestData(PtrParamInfo param, int mode) {
        // The params are stored even when no presenter is set, so the next gesture reuses them.
        // Without a presenter, the spinner is stopped so the widget does not keep showing a
        // refresh.
        paramInfo = param;
        if (presenter != null) {
            presenter.loadData(param, mode);
        } else {
            onRefreshComplete();
        }
    }

    /**
     * Exactly one of the list and the empty view is visible. With no emptyView, false simply hides
     * the list.
     */
    private void setListVisibility(boolean isList) {
        refreshView.setVisibility(isList ? View.VISIBLE : View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(isList ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showError(ResBase errObj, boolean isNetErr) {
        setListVisibility(false);
        if (emptyView != null) {
            // Image type 1 is shown with the empty view's existing contentText.
            emptyView.setContentWithImage(1, emptyView.contentText);
        }
    }

    @Override
    public void showMessage(ResBase msgObj, boolean isNetErr) {
        setListVisibility(false);
        if (emptyView != null) {
            // An empty or null msg is shown as an empty string with image type 2.
            String message = TextUtils.isEmpty(msgObj.msg) ? "" : msgObj.msg;
            emptyView.setContentWithImage(2, message);
        }
    }

    @Override
    public void showFailure() {
        String message = "网络连接超时";
        if (emptyView != null) {
            emptyView.setContentWithImage(3, message);
        }
        // The timeout text is set before the views are swapped, and the list is hidden even when
        // there is no emptyView.
        setListVisibility(false);
    }

    @Override
    public void showNoMoreData() {
        // Running out of pages is reported as an error message on the DataView, and the list stays
        // visible.
        onError("没有更多数据了");
    }

    @Override
    public void onRefreshComplete() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void showList(List<T> list) {
        if (listCallback != null && list != null)
            listCallback.onDataLoaded(list);
        // A null list does not reach the callback, since PtrListPresenter's updateItems calls
        // addAll on it.
        setListVisibility(list != null && !list.isEmpty());
    }

    public void showToast(Context context, String s) {
        ToastUtil.showToast(context, s);
    }

    @Override
    public void onReLogin(Context context, String errorCode) {
        // Re-login handling is delegated wholly to the wrapped DataView.
        view.onReLogin(context, errorCode);
    }

    @Override
    public void showWarning(Object tag, String message, DialogHelper.DialogCallback callback, boolean cancelable) {

    }

    @Override
    public void showChoice(Object tag, DialogHelper.DialogCallback positive, DialogHelper.DialogCallback negative, boolean cancelable, String text1, String text2) {

    }

    @Override
    public void showChoiceWithMessage(Object tag, String message, DialogHelper.DialogCallback positive, DialogHelper.DialogCallback negative, boolean cancelable, String text1, String text2) {

    }

    @Override
    public void showNoData(String result) {

    }

    @Override
    public void showError(String result) {

    }

    @Override
    public void showNetworkError(String s) {

    }

    @Override
    public void showConfirm(Object object, String title, String positive, DialogHelper.DialogCallback positiveListener, boolean isCancelable, boolean isOutSideCancel) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProgressDialog() {
        view.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        view.hideProgressDialog();
    }

    @Override
    public void onError(String s) {
        view.onError(s);
    }
}
