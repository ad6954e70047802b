/*
 * Loads one charging pile's details by id and keeps them for the screen. It also offers a static
 * helper that opens the detail activity for a given pile. The details are stored only when the
 * response carries data, and the view is then told to show the auto-pay option. Until that happens
 * getChargePileInfo returns null.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.contract.AutoPayContract;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.util.NavigationHelper;

import rx.Subscription;

/**
 * 功能: 充电桩详情
 */

public class ChargePileDetailPresenter extends BasePresenter<AutoPayContract.ChargePileView, BaseView> {

    /**
     * Holds the inner data object of the last successful response, not the response wrapper.
     */
    private ResChargePileInfo chargePileInfo;

    public ResChargePileInfo getChargePileInfo() {
        return chargePileInfo;
    }

    public ChargePileDetailPresenter(Activity activity, AutoPayContract.ChargePileView chargePileView, BaseView baseView) {
        super(activity, chargePileView, baseView);
    }

    /**
     * Only the newest pending item is kept under backpressure. onOtherError is overridden with an
     * empty body, so errors routed there show nothing to the user.
     */
    public void loadChargePile(final String pid) {
        Subscription subscription = getDataHelper().getChargePileInfo(pid, "2")
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber<ResChargePileInfo>(activity, view) {

                    @Override
                    protected void onSuccess(ResChargePileInfo chargePileInfo) {
                        if (chargePileInfo.data != null) {
                            // The outer-class qualifier is needed because the callback parameter
                            // has the same name as this field.
                            ChargePileDetailPresenter.this.chargePileInfo = chargePileInfo.data;
                            view.showAutoPay(true);
                        } else {
                            view.onError("获取信息异常");
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }

                    @Override
                    protected void onOtherError(CommonException e) {

                    }
                });
        taskManager.add(subscription);
    }


    /**
     * 打开充电桩详情
     *
     * @param activity            当前进入充电桩详情的页面
     * @param resChargePileInfo   充电桩信息
     */
    public static void openDetail(Activity activity, ResChargePileInfo resChargePileInfo) {
        // A null pile does nothing. Otherwise the pile goes in under the key "data", and
        // ChargeDetailActivity is started for result with request code 3.
        if (resChargePileInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", resChargePileInfo);
            NavigationHelper.launchActivityForResultWithExtras(activity, ChargeDetailActivity.class, bundle, 3);
        }
    }


}
