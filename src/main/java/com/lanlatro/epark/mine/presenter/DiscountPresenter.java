/*
 * Loads the user's discount accounts and passes them to the view. The list is shown only when the
 * server reports a positive total count.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.DiscountContract;
import com.lanlatro.epark.mine.model.DiscountApi;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 优惠账户逻辑控制
 */
public class DiscountPresenter extends BasePresenter<DiscountContract.DiscountView, DiscountApi> {

    public DiscountPresenter(Activity context, DiscountContract.DiscountView view, DiscountApi mode) {
        super(context, view, mode);
    }

    /**
     * 加载用户优惠账户
     */
    public void loadDiscounts() {
        // Loading is always shown while the request runs.
        Subscription subscription = model.getDiscount()
                .compose(RequestTransformers.loadingTransformer(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleDiscount((ResDiscount) obj);
                    }

                    protected void handleDiscount(final ResDiscount result) {
                        // A totalCount of zero or less sends null instead of result.data, so the
                        // view must treat null as the empty case.
                        view.showDiscount(result.totalCount > 0 ? result.data : null);
                    }
                });
        taskManager.add(subscription);
    }
}
