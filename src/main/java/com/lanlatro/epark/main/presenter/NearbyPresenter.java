/*
 * Loads nearby parking for the nearby screen. Each load clears the tasks tracked so far,
 * subscribes to NearbyApi.requestNearby, and routes the result to showNearbyData. User errors and
 * other errors both go to showNearbyError. Repeated calls keep only the latest subscription
 * tracked in taskManager.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.model.NearbyApi;
import com.lanlatro.epark.main.view.NearbyContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

import rx.Subscription;

public class NearbyPresenter extends BasePresenter<NearbyContract.NearbyView, NearbyApi> {
    public NearbyPresenter(Activity activity, NearbyContract.NearbyView view, NearbyApi model) {
        super(activity, view, model);
    }

    /**
     * Silent load with no progress indicator.
     */
    public void loadNearby(LatLng latLng, int radiusMeters) {
        loadNearbyWithProgress(false, latLng, radiusMeters);
    }

    public void loadNearbyWithProgress(final boolean showProgress, LatLng latLng, int radiusMeters) {
        // Clearing before adding leaves at most one tracked subscription at a time.
        taskManager.clear();
        Subscription subscription = model.requestNearby(latLng, radiusMeters)
                .compose(RequestTransformers.applySchedulers(showProgress, showProgress ? view : null))
                .subscribe(new BaseSubscriber<NearInfoData>(activity, view) {
                    @Override
                    protected void onSuccess(NearInfoData nearInfoData) {
                        view.showNearbyData(nearInfoData);
                    }

                    @Override
                    protected void onUserError(CommonException e) {
                        view.showNearbyError();
                    }

                    @Override
                    protected void onOtherError(CommonException e) {
                        view.showNearbyError();
                    }
                });
        taskManager.add(subscription);
    }
}
