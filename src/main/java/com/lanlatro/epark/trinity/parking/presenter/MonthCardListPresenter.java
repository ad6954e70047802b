/*
 * Drives the month-card list screen: one request fetches the user's cards and hands the list to
 * the view, and another disables a single card. Both clear the shared taskManager before
 * subscribing and register the new subscription afterwards. Both pass true to
 * RequestTransformers.transform along with the view.
 */
package com.lanlatro.epark.trinity.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.parking.contract.MonthCardListContract;
import com.lanlatro.epark.trinity.parking.model.MonthCardRequest;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountList;

import java.util.List;

import rx.Subscription;

public class MonthCardListPresenter extends BasePresenter<MonthCardListContract.MonthCardListView, MonthCardRequest> {

    public MonthCardListPresenter(Activity activity, MonthCardListContract.MonthCardListView view, MonthCardRequest model) {
        super(activity, view, model);
    }

    public void loadMonthCards() {
        taskManager.clear();
        Subscription task = model.getCardList().compose(RequestTransformers.transform(true, view)).subscribe(new HttpSubscriber(activity, view) {
            @Override
            protected void onSuccess(Object t) {
                ResMonthCardAmountList res = (ResMonthCardAmountList) t;
                handleList(res);
            }

            protected void handleList(ResMonthCardAmountList res) {
                // res.data is passed on as is, so a null or empty list reaches showCardList
                // unchanged.
                List<ResMonthCardAmountInfo> mdatams = res.data;
                MonthCardListPresenter.this.view.showCardList(mdatams);
            }
        });
        taskManager.add(task);
    }

    public void deleteMonthCard(final ResMonthCardAmountInfo item) {
        taskManager.clear();
        Subscription task = model.disableCard(item).compose(RequestTransformers.transform(true, view)).subscribe(new HttpSubscriber(activity, view) {

            @Override
            protected void onSuccess(Object t) {
                handleResult((ResBase) t);
            }

            // The response body is not read. Any success shows a fixed message through onError and
            // then switches the view to its empty state, without reloading the remaining cards.
            protected void handleResult(ResBase res) {
                MonthCardListPresenter.this.view.onError("删除成功");
                MonthCardListPresenter.this.view.showEmpty();
            }

        });
        taskManager.add(task);
    }
}
