/*
 * Loads the user's month cards for the list screen. loadMonthCards subscribes to
 * MonthCardListRequest, takes the data list out of the ResMonthCardList response and hands it to
 * the view's onMonthCardsLoaded. taskManager is cleared before the new subscription is added.
 */
package com.lanlatro.epark.trinity.mine.monthcard.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardListRequest;
import com.lanlatro.epark.trinity.mine.callback.MonthCardListCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.List;

import rx.Subscription;

public class MonthCardListPresenter
        extends BasePresenter<MonthCardListCallbacks.MonthCardListListener, MonthCardListRequest> {
    public MonthCardListPresenter(Activity activity, MonthCardListCallbacks.MonthCardListListener view,
                                  MonthCardListRequest model) {
        super(activity, view, model);
    }

    public void loadMonthCards() {
        // MonthCardActivity calls this on every onResume, so each resume clears taskManager and
        // registers a fresh load.
        taskManager.clear();
        Subscription sc = model.getMonthCardList()
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        // The untyped success object is cast to the response type the list request
                        // declares.
                        deliverList((ResMonthCardList) t);
                    }

                    protected void deliverList(ResMonthCardList list) {
                        // The list is passed on without a copy or null check, so the view receives
                        // exactly what the response held.
                        List<ResMonthCardInfo> monthCardInfoList = list.data;
                        MonthCardListPresenter.this.view.onMonthCardsLoaded(monthCardInfoList);
                    }
                });

        taskManager.add(sc);
    }
}
