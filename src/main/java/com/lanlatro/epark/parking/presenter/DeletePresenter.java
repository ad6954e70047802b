/*
 * Deletes an order through the order request API and reports the result as a message on the view.
 * A reply with state 1 counts as success and triggers the caller's callback. Any other state shows
 * the server message, or a fallback text when that message is empty. A CommonException shows its
 * own message.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.parking.api.RoadOrderRequest;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.DataView;

import rx.Subscription;

/**
 * Description: 列表item删除
 */
public class DeletePresenter extends BasePresenter<DataView, RoadOrderRequest> {
    /**
     * Holds the callback from the latest deleteItem call. A second call made before the first
     * reply replaces it, so the earlier reply would notify the newer callback.
     */
    private DeletePresenter.DeleteCallback callback;

    public DeletePresenter(Activity activity, DataView view, RoadOrderRequest model) {
        super(activity, view, model);
    }

    public void deleteItem(String orderId, DeleteCallback callback){
        this.callback = callback;
        Subscription subscription = model.deleteOrders(orderId).compose(RequestTransformers.<ResBase> applyScheduler(true, view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase body) {
                        handleResult(body);
                    }

                    protected void handleResult(ResBase body) {
                        if(body.state == 1){
                            view.showError("删除成功");
                            // The callback may be null; in that case only the success message is
                            // shown.
                            if(DeletePresenter.this.callback != null){
                                DeletePresenter.this.callback.onDeleted();
                            }
                        }else{
                            view.showError(!TextUtils.isEmpty(body.msg)?body.msg:"删除失败");
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Called only after the server replies with state 1.
     */
    public interface DeleteCallback {
        void onDeleted();
    }
}
