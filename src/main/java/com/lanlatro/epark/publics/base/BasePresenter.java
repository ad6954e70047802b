/*
 * Base for presenters that hold an activity, a view and a model, track requests in a
 * RequestManager and lazily create a ParkingApi on the first getDataHelper call. detach clears the
 * tracked requests and nulls the activity and view, but leaves the model and the data helper in
 * place. createModel returns null unless a subclass overrides it, and this class never calls it.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.manager.RequestManager;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;

public abstract class BasePresenter<T extends DataView, E extends BaseView> {

    public Activity activity;
    protected T view;
    protected E model;
    protected RequestManager taskManager = new RequestManager();

    /**
     * 描述：创建model
     */
    protected E createModel() {
        return null;
    }

    public BasePresenter() {
    }

    public BasePresenter(Activity activity, T view, E model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    protected void setView(T view) {
        this.view = view;
    }

    public void detach() {
        taskManager.clear();
        activity = null;
        view = null;
    }

    protected ParkingApi dataHelper;

    protected ParkingApi getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new ParkingApi();
        }
        return dataHelper;
    }
}
