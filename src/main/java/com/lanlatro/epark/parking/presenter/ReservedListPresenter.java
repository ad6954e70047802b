/*
 * Presenter that ties an EmptyContract view to a ReservedAreaApi model. It only passes them to
 * BasePresenter, and init has an empty body, so it issues no requests.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.mine.model.ReservedAreaApi;
import com.lanlatro.epark.parking.view.EmptyContract;
import com.lanlatro.epark.publics.base.BasePresenter;

public class ReservedListPresenter extends BasePresenter<EmptyContract.View2,ReservedAreaApi> {
    public ReservedListPresenter(Activity activity, EmptyContract.View2 view,
                                 ReservedAreaApi reservedAreaApi) {
        super(activity, view,reservedAreaApi);
    }

    public void init(){
    }
}
