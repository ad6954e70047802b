/*
 * Keeps a paged list of nearby parking lots around the stored location, optionally filtered by a
 * keyword, and pushes it to the view with load and refresh state. Every path goes through
 * requestNearParks. On success its subscriber appends the page to nearParks, advances pageIndex
 * and records the keyword, while loadCount rises each time a request completes. loadMore, reload
 * and search differ only in the loading flag, whether paging restarts and which keyword is sent.
 */
package com.lanlatro.epark.trinity.parking.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.parking.contract.NearParkContract;
import com.lanlatro.epark.trinity.parking.model.NearParkRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class NearbyParkPresenter extends BasePresenter<NearParkContract.NearParkView, NearParkRequest> {

    /**
     * Holds results gathered across pages. getNearParks returns this live list, which later pages
     * clear or extend.
     */
    private List<NearInfo> nearParks = new ArrayList<>();
    private boolean firstLoad = true;
    private int pageIndex = 1;
    private final int pageSize = 20;
    private String keyword;
    /**
     * Counts completed requests: onCompleted increments it, and loadMore reads it.
     */
    private int loadCount;


    public NearbyParkPresenter(Activity activity, NearParkContract.NearParkView view, NearParkRequest model) {
        super(activity, view, model);
    }

    public List<NearInfo> getNearParks() {
        return nearParks;
    }

    public String getKeyword() {
        return keyword;
    }

    public void loadMore() {
        // The first call loads page 1 with the loading indicator. Later calls fire only with no
        // keyword, pageIndex at most 2 and no completed request yet. For example, after a failed
        // first load pageIndex is still 1 and loadCount is 0, so page 1 is tried again. Once any
        // request completes, loadMore does nothing.
        if (firstLoad) {
            firstLoad = false;
            requestNearParks(true,true, "");
        } else if (TextUtils.isEmpty(keyword) && pageIndex - 1 <= 1 && loadCount < 1) {
            requestNearParks(false, true, "");
        }
    }

    public void reload() {
        // keyword stays null until a response succeeds, so before that reload does nothing. After
        // that it asks for the next page with the last keyword that returned data, without
        // resetting paging.
        if (keyword == null) return;
        requestNearParks(false, false, keyword);
    }

    public void search(@NonNull String keyword) {
        requestNearParks(false, true, keyword);
    }

    private void requestNearParks(boolean isLoading, final boolean refresh, @NonNull final String keyword) {
        taskManager.clear();
        LatLng latInfo = NearInfo.getLocationData();
        int plateType = 3000000;
        // A refresh resets pageIndex to 1 before the request. Otherwise the next page is asked
        // for, e.g. pageIndex 2 requests page 2. pageIndex only moves on in handleNearParks, so a
        // failed page is asked for again next time.
        Subscription task = model.queryNearParksPaged(latInfo, plateType, keyword, refresh ? (pageIndex = 1) : pageIndex, pageSize).onBackpressureLatest().compose(RequestTransformers.transform(isLoading, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onResponse(Object t) {
                        NearInfoData tmp = (NearInfoData) t;
                        handleNext(tmp);
                    }

                    @Override
                    protected void onSuccess(Object t) {
                        NearInfoData modelData = (NearInfoData) t;
                        handleNearParks(modelData);
                    }

                    protected void handleNearParks(NearInfoData t) {
                        // The keyword becomes current only here, so a failed search leaves the
                        // previous keyword in place.
                        NearbyParkPresenter.this.keyword = keyword;
                        List<NearInfo> tmp = t.getData();
                        // pageIndex is still 1 only when this response is for page 1, so it
                        // decides whether old results are dropped before appending.
                        boolean refresh = pageIndex == 1;
                        if (refresh) nearParks.clear();
                        int showCount = 0;
                        if (tmp != null && !tmp.isEmpty()) {
                            nearParks.addAll(tmp);
                            showCount = tmp.size();
                        }
                        NearbyParkPresenter.this.view.showNearParks(nearParks, refresh);
                        pageIndex++;
                        // A full page means more may follow: 20 items give hasNext true, and 13
                        // give false.
                        notifyLoadState(showCount == pageSize, refresh);
                        notifyLoading(true);
                    }

                    protected void handleNext(NearInfoData t) {
                        super.onResponse(t);
                        notifyLoading(false);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        notifyLoading(false);
                        NearbyParkPresenter.this.view.onError(e.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyLoading(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loadCount++;
                    }

                });
        taskManager.add(task);
    }

    private void notifyLoadState(boolean hasNext, boolean isFirstPage) {
        view.setRefreshState(hasNext, isFirstPage);
    }

    private void notifyLoading(boolean isLoading) {
        view.showLoading(isLoading);
    }
}
