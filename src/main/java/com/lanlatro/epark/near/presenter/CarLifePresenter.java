/*
 * Fetches provider details near a map point and hands them to the car-life view. loadCarLifeDetail
 * packs the point's coordinates as strings into a paging parameter object, requests the provider
 * list through the data helper, and subscribes on the schedulers from RequestTransformers. A
 * successful result is cast and shown, while a failure or an error both switch the view to its
 * empty state. Each subscription is added to taskManager so the base presenter can track it.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.near.api.NearLocationApi;
import com.lanlatro.epark.near.contract.CarLifeContract;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Subscription;

/**
 * 车辆服务presenter
 */
public class CarLifePresenter extends BasePresenter<CarLifeContract.CarLifeView, NearLocationApi> {

    public CarLifePresenter(Activity activity, CarLifeContract.CarLifeView carLifeView, NearLocationApi nearLocationApi) {
        super(activity, carLifeView, nearLocationApi);
    }


    public void loadCarLifeDetail(LatLng currentPoint, int range) {
        PtrParamInfo info = new PtrParamInfo();
        info.latitude = currentPoint.latitude + "";
        info.longitude = currentPoint.longitude + "";
        Subscription subscription = getDataHelper()
                .getProviderList(info, "", "")
                .compose(RequestTransformers.applySchedulers(false, null))
                .subscribe(new BaseSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object data) {
                        // The cast assumes the helper's observable emits ResCarLifeDetailtInfo;
                        // any other type would throw ClassCastException here.
                        onResult((ResCarLifeDetailtInfo)data);
                    }

                    protected void onResult(ResCarLifeDetailtInfo o) {
                        view.showCarLifeDetail(o);
                    }

                    @Override
                    protected void onFailure(CommonException baseRes) {
                        view.showEmpty();
                    }

                    @Override
                    protected void onError(CommonException baseRes) {
                        view.showEmpty();
                    }
                });
        taskManager.add(subscription);
    }

}
