/*
 * Requests the car-life provider type list on each loadLifeList call and forwards the response to
 * the view unchanged. Unlike the detail presenter it keeps no copy of the response, so every call
 * ends in a fresh showList with whatever the server returned. Failures reach the view only as an
 * error toast carrying the exception message, and each request is registered with taskManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.parking.api.CarLifeListApi;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.view.CarLifeListContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 功能描述：车生活列表
 */

public class CarLifeListPresenter extends BasePresenter<CarLifeListContract.View2, CarLifeListApi> {

    public CarLifeListPresenter(Activity activity, CarLifeListContract.View2 view, CarLifeListApi model) {
        super(activity, view, model);
    }

    /**
     * Fetches the provider type list and passes the response to the view unchanged. Errors are
     * shown through showErrorToast.
     */
    public void loadLifeList() {
        // The transformer is given the view, so request handling such as progress display is tied
        // to it in the same way as in the other presenters.
        Subscription subscription = model.fetchProviderTypeList()
                .compose(RequestTransformers.<ResCarLifeListInfo>transform(true, view))
                .subscribe(new HttpSubscriber<ResCarLifeListInfo>(activity, view) {

                    @Override
                    protected void onSuccess(ResCarLifeListInfo obj) {
                        onListReceived(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showErrorToast(exception.getMsg());
                    }

                    // No filtering or caching happens here; a response with no entries is still
                    // passed to showList.
                    protected void onListReceived(ResCarLifeListInfo res) {
                        view.showList(res);
                    }
                });
        taskManager.add(subscription);
    }
}
