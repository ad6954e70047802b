/*
 * Presenter that ties a ListContract.ListView2 view to a MainModel. It adds no behaviour and only
 * passes the activity, view and model to BasePresenter.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.main.contract.ListContract;
import com.lanlatro.epark.trinity.main.model.MainModel;

public class MainPresenter extends BasePresenter<ListContract.ListView2, MainModel> {

    public MainPresenter(Activity activity, ListContract.ListView2 view, MainModel model) {
        super(activity, view, model);
    }
}
