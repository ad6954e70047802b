package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.lanlatro.epark.near.api.SectionSimpleApi;
import com.lanlatro.epark.near.contract.ViewContract;
import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * Presenter of the place search screen; the search itself runs through the map SDK's POI search,
 * so no request of the model is made here.
 */
public class SearchPresenter extends BasePresenter<ViewContract.ContractView, SectionSimpleApi> {

    /**
     * The activity, view and model are kept by BasePresenter; this class adds no requests of its
     * own.
     */
    public SearchPresenter(Activity activity, ViewContract.ContractView view, SectionSimpleApi model) {
        super(activity, view, model);
    }
}
