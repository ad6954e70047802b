/*
 * Fetches photo data for a URL and opens the full-size viewer with it. Each call first clears
 * taskManager, so earlier tracked subscriptions are cleared before the new one is added.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.mine.contract.InvoiceRecordContract;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PhotoInfo;
import com.lanlatro.epark.trinity.publics.ui.PhotoActivity;

import rx.Subscription;

/**
 * 展示大图的公共逻辑
 */
public class PhotoPresenter extends BasePresenter<InvoiceRecordContract.InvoiceRecordView, BaseModel> {

    public PhotoPresenter(Activity context, InvoiceRecordContract.InvoiceRecordView view, BaseModel model) {
        super(context, view, model);
    }

    /**
     * 加载图片
     */
    public void showPhoto(final String title, String photoUrl) {
        taskManager.clear();
        // No loading is requested, and a null view is passed to both the transformer and the
        // subscriber, so this request is not tied to the view.
        Subscription subscription = getDataHelper().getPhotoList(photoUrl)
                .compose(RequestTransformers.loadingTransformer(false, null))
                .subscribe(new HttpSubscriber(activity, null) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handlePhoto((PhotoInfo) obj);
                    }

                    protected void handlePhoto(final PhotoInfo result) {
                        // The viewer is started from the presenter's activity with the title
                        // captured from the call.
                        PhotoActivity.start(activity, title, result.getData());
                    }
                });
        taskManager.add(subscription);
    }
}
