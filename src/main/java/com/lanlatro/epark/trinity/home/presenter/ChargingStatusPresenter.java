/*
 * Polls the start-charging request for an order number every six seconds until the server reports
 * a final state. Status 2 means still connecting, so polling continues. Status 3 opens the
 * charging screen, sets RESULT_OK and finishes this activity. Any other status, or a failure,
 * stops polling by clearing taskManager and reports the error.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.DiscountContract;
import com.lanlatro.epark.trinity.home.request.ChargingRequest;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 功能: 轮询充电状态
 */

public class ChargingStatusPresenter extends BasePresenter<DiscountContract.ChargingStatusView, ChargingRequest> {

    /**
     * Also held by taskManager; polling is stopped only through taskManager.clear.
     */
    private Subscription pollSubscription;

    public ChargingStatusPresenter(Activity activity, DiscountContract.ChargingStatusView chargingStatusView, ChargingRequest chargingRequest) {
        super(activity, chargingStatusView, chargingRequest);
    }

    /**
     * Clears earlier tasks so a second call does not start a second poller. The interval starts at
     * zero, so the first request goes out at once, and ticks arrive on the main thread. flatMap
     * does not wait for the previous request, so replies can overlap if one takes longer than six
     * seconds.
     */
    public void startPolling(final String sn) {
        taskManager.clear();
        pollSubscription = Observable.interval(0, 6, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .flatMap(new Func1<Long, Observable<ResBase>>() {
                    @Override
                    public Observable<ResBase> call(Long aLong) {
                        // Each poll request is composed with the loading indicator turned on.
                        return model.applyCharging(sn).compose(RequestTransformers.applySchedulers(true, view));
                    }
                })
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {

                    @Override
                    protected void onSuccess(ResBase resBase) {
                        if (resBase.status == 2) {
                            view.showDiscount("连接中", false);
                        } else {
                            // Polling stops before the final status is handled, so no further tick
                            // fires after the activity finishes.
                            taskManager.clear();
                            if (resBase.status == 3) {//状态3，跳转充电界面
                                activity.startActivity(new Intent(activity, ChargingActivity.class));
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                view.onError(resBase.msg);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // The base failure handling runs first, then polling stops.
                        super.onFailure(e);
                        taskManager.clear();
                    }
                });
        taskManager.add(pollSubscription);
    }
}
