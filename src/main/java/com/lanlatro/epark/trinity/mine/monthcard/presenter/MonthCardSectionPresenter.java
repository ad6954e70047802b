/*
 * Feeds the section-picking screen in two steps: loadBindCars fetches the user's bound plate
 * numbers, and loadSections fetches the stations available for one plate. Both subscribe to
 * MonthCardSectionModel observables, cast the untyped success object to the expected response and
 * forward it to the CardSectionListener. Both share one taskManager and clear it before adding
 * their subscription, so starting either load clears the record of the other.
 */
package com.lanlatro.epark.trinity.mine.monthcard.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardSectionModel;
import com.lanlatro.epark.trinity.mine.callback.CardSectionCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;

import rx.Subscription;

public class MonthCardSectionPresenter
        extends BasePresenter<CardSectionCallbacks.CardSectionListener, MonthCardSectionModel> {
    public MonthCardSectionPresenter(Activity activity, CardSectionCallbacks.CardSectionListener view,
                                     MonthCardSectionModel model) {
        super(activity, view, model);
    }

    public void loadBindCars() {
        taskManager.clear();
        Subscription sc = model.getBindedCarList()
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        deliverBindCars((BindCarModel) t);
                    }
                    protected void deliverBindCars(BindCarModel list) {
                        // Only getData() of the response reaches the view; the wrapper is dropped.
                        MonthCardSectionPresenter.this.view.onBindCarsLoaded(list.getData());
                    }
                });

        taskManager.add(sc);
    }

    public void loadSections(String carNumber) {
        taskManager.clear();
        // The plate number is forwarded to the request as given.
        Subscription sc = model.getAvailableStation(carNumber)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        deliverSection((ResCardSectionModel) t);
                    }
                    protected void deliverSection(ResCardSectionModel section) {
                        // Unlike the bound-car load, the whole ResCardSectionModel goes to the
                        // view, not just its data.
                        MonthCardSectionPresenter.this.view.onCardSection(section);
                    }
                });

        taskManager.add(sc);
    }
}
