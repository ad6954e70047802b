/*
 * Loads the car services screen: one request returns banners and a list of services, and both go
 * to the view. A second request records a banner click by advert id and ignores the reply. Both
 * subscriptions go into taskManager. loadServices clears taskManager before subscribing, so a
 * reload also drops any click report still queued there.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.DataCallback;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.home.contract.CarServicesContract;
import com.lanlatro.epark.trinity.home.request.CarServicesRequest;

import java.util.List;

import rx.Subscription;

/**
 * 功能: 车辆服务
 */

public class CarServicesPresenter extends BasePresenter<CarServicesContract.CarServicesView, CarServicesRequest> {

    public CarServicesPresenter(Activity activity, CarServicesContract.CarServicesView carServicesView, CarServicesRequest carServicesRequest) {
        super(activity, carServicesView, carServicesRequest);
    }

    /**
     * Runs with a loading indicator. DataCallback decides emptiness through isDataEmpty, which
     * checks only the services list. A reply with banners but no services therefore still counts
     * as empty.
     */
    public void loadServices() {
        taskManager.clear();
        Subscription subscription = model.getCarServices()
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new DataCallback<ResCarServicesData>(activity, view) {

                    // A field of this subscriber instance, so each load starts with null until
                    // onDataLoaded runs.
                    private List<ResCarServicesInfo> carLifeList;

                    // The empty check reads the list saved by onDataLoaded, so it only reflects the
                    // latest response once onDataLoaded has run.
                    @Override
                    protected boolean isDataEmpty() {
                        return carLifeList == null || carLifeList.isEmpty();
                    }

                    @Override
                    protected void onDataLoaded(ResCarServicesData resCarServicesData) {
                        CarServicesPresenter.this.view.showBanners(resCarServicesData.getAdverlist());
                        carLifeList = resCarServicesData.getCarlifelist();
                        view.showServices(carLifeList);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * A null or empty id sends nothing. The request runs without a loading indicator, and its
     * result is not used.
     */
    public void markAdvertRead(String advertid) {
        if (!TextUtils.isEmpty(advertid)) {
            Subscription subscription = model.updateClickRate(advertid)
                    .compose(RequestTransformers.applySchedulers(false, view))
                    .subscribe(new BaseSubscriber<ResBase>(activity, view) {

                        @Override
                        protected void onSuccess(ResBase resBase) {
                            // 无需处理结果
                        }
                    });
            taskManager.add(subscription);
        }
    }
}
