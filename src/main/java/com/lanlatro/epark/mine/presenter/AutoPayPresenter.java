/*
 * Loads and toggles the user's automatic deduction setting. Both methods send one request, wrap it
 * in the loading transformer bound to the view, cast the success payload to ResAutoPay and pass it
 * to view.showAutoPay. This means the view is redrawn from the server's reply, not from the status
 * that was requested. Each subscription is then added to taskManager.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.model.AutoPayApi;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 自动抵扣业务逻辑代码
 */
public class AutoPayPresenter extends BasePresenter<AutoPayContract.AutoPayView, AutoPayApi> {

    public AutoPayPresenter(Activity context, AutoPayContract.AutoPayView view, AutoPayApi mode) {
        super(context, view, mode);
    }


    /**
     * 加载自动抵扣状态
     */
    public void loadAutoPayStatus(boolean showLoading) {
        // showLoading is handed to the loading transformer, so callers choose whether a refresh
        // shows progress. The status is read through getDataHelper() rather than the model.
        Subscription subscription = getDataHelper().getAutoDeduction().compose(RequestTransformers.loadingTransformer(showLoading, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handlePay((ResAutoPay) obj);
                    }

                    protected void handlePay(final ResAutoPay result) {
                        view.showAutoPay(result);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 切换自动抵扣状态
     */
    public void changeAutoPay(int status) {
        // Loading is always on here. The reply gets the same ResAutoPay handling as the status
        // load, so the switch shows what the server returns.
        Subscription subscription = model.setAutoDeduction(status)
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handlePay((ResAutoPay) obj);
                    }

                    protected void handlePay(final ResAutoPay result) {
                        view.showAutoPay(result);
                    }
                });
        taskManager.add(subscription);
    }
}
