/*
 * Sends a share record built from promo parameters that were stored in the binary cache under a
 * fixed key, and finishes the hosting activity whatever the outcome. requestShare reads and
 * validates the stored object, posts it through the data helper, and hands a successful response
 * to handleRegistResult. That method either broadcasts the response's actresult on the RxBus or
 * shows its message through the view's error path.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.util.NavigationHelper;

import storage.cache.disk.rx.BinaryCacheStore;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class SharePresenter extends BasePresenter<DataView, BaseModel> {
    public SharePresenter(Activity activity, DataView view, BaseModel model) {
        super(activity, view, model);
    }

    public void requestShare() {
        Object object = NavigationHelper.readObjectFromStore(BinaryCacheStore.get(activity), "RX_SHARE_INIt_DATA");
        // A missing entry or an object of another type ends the screen without sending anything.
        // The instanceof test alone would also reject null.
        if (object == null || !(object instanceof PromoParams)) {
            activity.finish();
            return;
        }
        PromoParams registParams = (PromoParams) object;
        // An empty or null share URL likewise finishes at once, so a request is only sent with a
        // non-empty URL.
        if (TextUtils.isEmpty(registParams.sharUrl)) {
            activity.finish();
            return;
        }

        getDataHelper().addShareRecord(registParams)
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new BaseSubscriber<RegiestEntity>(activity, view) {
                    @Override
                    protected void onSuccess(RegiestEntity result) {
                        handleRegistResult(result);
                    }

                    @Override
                    protected void onResponseError(CommonException ex) {
                        // The base subscriber's error handling runs first, then the screen closes,
                        // so a response error never leaves the activity open.
                        super.onResponseError(ex);
                        activity.finish();
                    }

                    @Override
                    protected void onRequestError(CommonException ex) {
                        // Transport failures are handled the same way: base handling first, then
                        // finish.
                        super.onRequestError(ex);
                        activity.finish();
                    }
                });
    }

    private void handleRegistResult(RegiestEntity result) {
        // The result goes out on the bus under the auto-pay tag only when actresult is present and
        // asks for a result dialog. Otherwise the server's msg is passed to onError, and the
        // activity finishes either way.
        if (result.actresult != null && result.actresult.isShowResultDialog()) {
            RxBus.getDefault().post(result.actresult, "RX_FLAG_AUTO_PAY");
            activity.finish();
        } else {
            view.onError(result.msg);
            activity.finish();
        }
    }

}
