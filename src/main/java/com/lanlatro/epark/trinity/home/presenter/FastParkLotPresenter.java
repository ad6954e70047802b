/*
 * Drives the quick-parking screen: a paged list of nearby parking lots, the user's current parking
 * orders, toggling an order's lock and setting auto deduction. Every nearby-lot load goes through
 * requestNearInfos, which keeps the next page number in page, adds results to nearInfos and
 * remembers the last successful keyword. loadMore, refreshNearInfos and searchNearby only choose
 * its arguments. Parking-order requests use a separate RequestManager, so clearing taskManager for
 * a list reload leaves them running; detach clears that manager before the base detach.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.subscriber.manager.RequestManager;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.publics.api.ParkApiService;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.home.contract.ParkingLotContract;
import com.lanlatro.epark.trinity.home.request.FastParkLotService;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Subscription;

/**
 * 功能: 快捷停车，获取附近停车场数据
 */

public class FastParkLotPresenter extends BasePresenter<ParkingLotContract.FastParkLotView, FastParkLotService> {

    /**
     * Used only by loadParkingOrder, which clears it before each request.
     */
    protected RequestManager subscriptions = new RequestManager();
    /**
     * True until the first loadMore call, which then loads with the loading dialog.
     */
    private boolean firstLoad = true;

    /**
     * Collects results across pages and is cleared when a page-1 reply arrives. The view receives
     * this same list object.
     */
    private List<NearInfo> nearInfos = new ArrayList<>();

    /**
     * The next page to request. It is reset to 1 for a fresh load and incremented after each
     * successful reply, so after page 1 loads it holds 2.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;

    protected FastParkLotActivity lotActivity;

    /**
     * Incremented by every requestNearInfos call and not decremented in this class. loadMore's
     * later reload requires it to be below 1.
     */
    private int requestCount;

    public FastParkLotPresenter(FastParkLotActivity lotActivity,
                                ParkingLotContract.FastParkLotView fastParkLotView,
                                FastParkLotService fastParkLotService) {
        super(lotActivity, fastParkLotView, fastParkLotService);
        this.lotActivity = lotActivity;
    }


    /**
     * True only when the server reports parking and returns at least one order.
     */
    private boolean parking;

    public boolean isParking() {
        return parking;
    }

    public List<NearInfo> getNearInfos() {
        return nearInfos;
    }

    /**
     * Null until the first successful nearby reply, and empty for loads without a search.
     * refreshNearInfos does nothing while it is null.
     */
    private String lastKeyword;

    public String getLastKeyword() {
        return lastKeyword;
    }


    /**
     * Parking-order requests are not in taskManager, so they are cleared here before the base
     * detach.
     */
    @Override
    public void detach() {
        subscriptions.clear();
        super.detach();
    }

    /**
     * 首次加载附近停车场；之后仅在未搜索且未请求过时重新加载
     */
    public void loadMore() {
        // The first call loads page 1 with the loading dialog. On later calls currentPage is the
        // last page loaded, so a reload happens only with no keyword, at most the first page
        // loaded, and requestCount below 1.
        if (firstLoad) {
            firstLoad = false;
            requestNearInfos(true, true, "");
        } else {
            int currentPage = page - 1;
            if (TextUtils.isEmpty(lastKeyword) && currentPage <= 1 && requestCount < 1) {
                requestNearInfos(false, true, "");
            }
        }
    }

    /**
     * 获取用户的停车单
     */
    public void loadParkingOrder() {
        // Drops the previous order request tracked in subscriptions. No loading indicator is
        // shown.
        subscriptions.clear();
        Subscription subscribe = getDataHelper().getParkLotOrders()
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber<ParkingLotOrderInfoModel>(lotActivity, view) {

                    @Override
                    protected void onSuccess(ParkingLotOrderInfoModel orderInfoModel) {
                        List<ParkingLotOrderInfo> parkingOrders = orderInfoModel.parkdata;
                        parking = orderInfoModel.isParking() && parkingOrders != null && !parkingOrders.isEmpty();
                        // 显示停车单 1
                        view.showParkingLots(parkingOrders, parking);

                        if (parking && parkingOrders != null && !parkingOrders.isEmpty()) {
                            ParkingLotOrderInfo orderInfo = parkingOrders.get(0);
                            // The first order decides the balance tip state. When the user is not
                            // parking, true is passed.
                            view.setBalanceTipState(orderInfo.isPayEnough());
                        } else {
                            view.setBalanceTipState(true);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());

                        // The "Find_page" event is logged only if it was not already the
                        // activity's last tracked event, so repeated failures log it once in a
                        // row.
                        if (!(lotActivity.lastTrackEvent != null && lotActivity.lastTrackEvent.equals("Find_page"))) {
                            lotActivity.lastTrackEvent = "Find_page";
                            AnalyticsHelper.logEvent(lotActivity, lotActivity.lastTrackEvent);
                        }
                    }

                    @Override
                    protected void onOtherError(CommonException e) {

                    }
                });

        subscriptions.add(subscribe);
    }


    /**
     * 锁车
     *
     * @param position    点击行
     * @param orderid     停车订单id
     * @param currentLock 当前锁状态
     */
    public void setParkingLock(final int position, final String orderid, final String currentLock) {
        // Only "1" counts as locked. Any other value, including null, requests "1". For example, a
        // currentLock of "1" sends "2".
        String newLock;
        if (isLockedState(currentLock)) {
            newLock = "2";//unlock
        } else {
            newLock = "1";//lock
        }
        final String lock = newLock;
        // All fields are put into the map before signParams is called, and its result replaces the
        // map. The request goes straight to ParkApiService rather than through the data helper.
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "lockOrder");
        params.put("orderid", orderid);
        params.put("lock", lock);
        params = RequestParams.signParams(params);
        Subscription subscription = NetworkClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl)
                .fetchBaseCheck(params)
                .compose(RequestTransformers.applySchedulers(true, lotActivity))
                .subscribe(
                        new HttpSubscriber<ResBase>(lotActivity, lotActivity) {
                            @Override
                            protected void onSuccess(ResBase b) {
                                //更新行数据
                                ToastUtil.show(lotActivity, b.msg);
                                // A toast shows the message in every case. The row gets the new
                                // lock value only when state is 1; otherwise it keeps currentLock.
                                view.updateOrderLock(position, b.state == 1 ? lock : currentLock);
                            }
                        });
        taskManager.add(subscription);
    }

    public boolean isLockedState(String state) {
        return "1".equals(state);
    }

    /**
     * Sends payment as given and passes the reply to the view without checking it.
     */
    public void loadAutoPay(int payment) {
        Subscription subscription = getDataHelper().setAutoDeduction(payment)
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber<ResAutoPay>(lotActivity, view) {

                    @Override
                    protected void onSuccess(ResAutoPay resAutoPay) {
                        view.onAutoPayResult(resAutoPay);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 手动刷新附近停车场
     */
    public void refreshNearInfos() {
        // Reuses the last successful keyword without the loading dialog and without resetting
        // page. After page 1 has loaded, page is 2, so page 2 is requested and appended.
        if (lastKeyword != null) {
            requestNearInfos(false, false, lastKeyword);
        }
    }

    /**
     * 按关键字搜索附近停车场
     *
     * @param keyword 关键字
     */
    public void searchNearby(@NonNull String keyword) {
        // Always starts from page 1, without the loading dialog.
        requestNearInfos(false, true, keyword);
    }


    /**
     * 获取附近停车场数据
     *
     * @param showLoadingDialog 是否显示缓冲loading
     * @param isLoadMore        是否从第一页重新加载(或刷新)
     * @param keyword           关键字
     */
    private void requestNearInfos(boolean showLoadingDialog, final boolean isLoadMore, @NonNull final String keyword) {
        // Clearing taskManager drops the previous nearby request, and also any lock or auto-pay
        // request still tracked there.
        taskManager.clear();
        requestCount++;
        LatLng position = NearInfo.getLocationData();
        // For a fresh load, the page argument assigns 1 to page as it is passed. Otherwise the
        // stored page is sent unchanged.
        Subscription subscription = getDataHelper().getNearParkingLots(position, 3000000, keyword, 2, isLoadMore ? page = 1 : page, PAGE_SIZE)
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(showLoadingDialog, view))
                .subscribe(
                        new HttpSubscriber<NearInfoData>(lotActivity, view) {

                            @Override
                            protected void handleCached(NearInfoData nearInfoData) {
                                super.handleCached(nearInfoData);
                                setLoading(false);
                            }

                            @Override
                            protected void onSuccess(NearInfoData nearInfoData) {
                                // The keyword is saved only on success, so a failed search leaves
                                // refresh using the previous keyword.
                                lastKeyword = keyword;//保存搜索关键字
                                List<NearInfo> nearInfoList = nearInfoData.getData();

                                // page still holds the page just requested here, because it is
                                // incremented further down.
                                boolean isFromBegin = page == 1;

                                if (isFromBegin) {
                                    nearInfos.clear();
                                }
                                int listSize = 0;
                                if (nearInfoList != null && !nearInfoList.isEmpty()) {
                                    nearInfos.addAll(nearInfoList);
                                    listSize = nearInfoList.size();
                                }
                                // 显示停车场
                                view.showNearList(nearInfos, isFromBegin);
                                page++;

                                // Only a full page enables loading more. For example, 13 results
                                // disables it, and a null list counts as 0.
                                boolean isFull20 = listSize == PAGE_SIZE;
                                updateLoadMore(isFull20, isFromBegin);
                                // A success ends the refresh with true; failure, error and cached
                                // paths pass false.
                                setLoading(true);
                            }


                            @Override
                            protected void onFailure(CommonException e) {
                                setLoading(false);
                                view.onError(e.getMsg());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base error handling runs before the refresh is ended.
                                super.onError(e);
                                setLoading(false);
                            }
                        }
                );
        taskManager.add(subscription);
    }

    /**
     * 更新列表加载更多
     */
    private void updateLoadMore(boolean enable, boolean showShowEmpty) {
        view.showLoadMoreState(enable, showShowEmpty);
    }


    private void setLoading(boolean loading) {
        view.finishRefresh(loading);
    }

}
