/*
 * Loads one car-life detail record by id and keeps the latest response so the view and the getters
 * can read contact and location values from it. loadLifeDetail sends the request through the model
 * and applies the shared request transformer bound to the view. On success it stores the result
 * with setLifeDetail and then hands it to showDetail; on failure the view gets an error toast.
 * getTel, getLatitude and getLongitude read only the first entry of the stored data list, so they
 * return fallback values until a load has stored a non-empty list.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.parking.api.CarLifeDetailApi;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.view.CarLifeDetailContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 功能描述：车生活详情列表
 */

public class CarLifeDetailPresenter extends BasePresenter<CarLifeDetailContract.View2, CarLifeDetailApi> {

    /**
     * Null until the first successful load, and replaced on each later success.
     */
    private ResCarLifeDetailtInfo lifeDetail;

    public ResCarLifeDetailtInfo getLifeDetail() {
        return lifeDetail;
    }

    public void setLifeDetail(ResCarLifeDetailtInfo lifeDetail) {
        this.lifeDetail = lifeDetail;
    }

    public CarLifeDetailPresenter(Activity activity, CarLifeDetailContract.View2 view, CarLifeDetailApi model) {
        super(activity, view, model);
    }

    public void loadLifeDetail(String id) {
        // The subscription is registered with taskManager below so the base presenter keeps track
        // of the request.
        Subscription subscription = model.fetchProviderList(id)
                .compose(RequestTransformers.<ResCarLifeDetailtInfo>transform(true, view))
                .subscribe(new HttpSubscriber<ResCarLifeDetailtInfo>(activity, view) {

                    @Override
                    protected void onSuccess(ResCarLifeDetailtInfo obj) {
                        onDetailReceived(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showErrorToast(exception.getMsg());
                    }

                    protected void onDetailReceived(ResCarLifeDetailtInfo res) {
                        // Storing before showDetail means view code that calls getTel or the
                        // coordinate getters during showDetail already sees the new record.
                        setLifeDetail(res);
                        view.showDetail(res);
                    }
                });
        taskManager.add(subscription);
    }

    public String getTel() {
        // A null detail, a null list or an empty list all give the empty-string fallback.
        if (lifeDetail != null && lifeDetail.data != null && !lifeDetail.data.isEmpty()) {
            return lifeDetail.data.get(0).tel;
        }
        return "";
    }

    public String getLatitude() {
        if (lifeDetail != null && lifeDetail.data != null && !lifeDetail.data.isEmpty()) {
            return lifeDetail.data.get(0).latitude;
        }
        // Coordinates fall back to the string "0", not null, so callers can parse the value
        // without a null check.
        return "0";
    }

    public String getLongitude() {
        if (lifeDetail != null && lifeDetail.data != null && !lifeDetail.data.isEmpty()) {
            return lifeDetail.data.get(0).longitude;
        }
        return "0";
    }

}
