/*
 * Loads one charging station by id and passes its data to the charge-berth view. loadChargeBerth
 * asks the API model for the station and applies the shared request schedulers. On success it
 * unwraps the ChargeBerthModel and shows its data; failures and errors are left to the default
 * HttpSubscriber handling. The subscription is registered with taskManager.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.near.api.ChargeStationApi;
import com.lanlatro.epark.near.contract.ChargeBerthContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class ChargeBerthPresenter extends BasePresenter<ChargeBerthContract.ChargeBerthView, ChargeStationApi> {

    public ChargeBerthPresenter(Activity activity, ChargeBerthContract.ChargeBerthView chargeBerthView, ChargeStationApi chargeBerthApi) {
        super(activity, chargeBerthView, chargeBerthApi);

    }


    public void loadChargeBerth(String id) {
        Subscription subscription = model.fetchChargeStation(id)
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object data) {
                        onResult((ChargeBerthModel)data);
                    }

                    protected void onResult(ChargeBerthModel model) {
                        // The parameter named model shadows the presenter's model field inside
                        // this callback, so this reads the response, not the API.
                        view.showChargeBerth(model.getData());
                    }
                });
        taskManager.add(subscription);
    }
}
