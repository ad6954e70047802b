/*
 * Sends a month-card amount record to the add-card request. When the server answers, it hands the
 * same record back to the view, now carrying the card id the server returned.
 */
package com.lanlatro.epark.trinity.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.parking.contract.RenewContract;
import com.lanlatro.epark.trinity.parking.model.AddCardRequest;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;

import rx.Subscription;

public class MonthCardAmountPresenter extends BasePresenter<RenewContract.RenewView, AddCardRequest> {

    public MonthCardAmountPresenter(Activity activity, RenewContract.RenewView view, AddCardRequest model) {
        super(activity, view, model);
    }

    /**
     * The caller's amountInfo is changed in place. Only the card id from the response is copied
     * onto it, and that object, not the response, goes to onRenew. taskManager is cleared before
     * this request's subscription is added.
     */
    public void loadAmount(final ResMonthCardAmountInfo amountInfo) {
        taskManager.clear();
        Subscription task = model.addCard(amountInfo).compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        ResMonthCardAmountInfo resMcardAddInfo = (ResMonthCardAmountInfo) t;
                        handleResult(resMcardAddInfo);
                    }

                    protected void handleResult(ResMonthCardAmountInfo t) {
                        amountInfo.setCardid(t.getCardid());
                        MonthCardAmountPresenter.this.view.onRenew(amountInfo);
                    }
                });
        taskManager.add(task);
    }
}
