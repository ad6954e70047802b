/*
 * Sends a car plate binding, with its energy, validity, VIN and plate colour, through the data
 * helper and reports the outcome to the calling screen. On success the activity returns RESULT_OK
 * and closes. On a CommonException the server message is shown and the screen stays open.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.parking.api.CarPlateApi;
import com.lanlatro.epark.parking.view.SimpleContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class CarInfoPresenter extends BasePresenter<SimpleContract.View2,CarPlateApi>{
    public CarInfoPresenter(Activity activity, SimpleContract.View2 view, CarPlateApi model) {
        super(activity, view, model);
    }
    public void saveCarInfo(final String plate, boolean energy, boolean isValid, String vin, String plateColor){


       // The request runs with the dialog flag set. Its subscription is stored in taskManager
       // alongside the presenter's other requests.
       Subscription subscription = getDataHelper().bindCarnum(plate,energy,isValid,vin,plateColor)
                .compose(RequestTransformers.<ResBase>applyScheduler(true,view))
               .subscribe(new HttpSubscriber<ResBase>(activity,view) {
                    @Override
                    protected void onSuccess(ResBase body) {
                        handleResult(body);
                    }
                    protected void handleResult(ResBase body) {
                        // Setting RESULT_OK before finish() lets the screen that started this one
                        // for a result see that the save succeeded.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }
               });
       taskManager.add(subscription);
    }
}
