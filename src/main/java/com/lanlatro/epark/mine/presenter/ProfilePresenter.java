/*
 * Presenter for the profile screen with no requests of its own. It only passes the activity, view
 * and MineApi model to BasePresenter.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.lanlatro.epark.mine.contract.MineContract;
import com.lanlatro.epark.mine.model.MineApi;
import com.lanlatro.epark.publics.base.BasePresenter;

public class ProfilePresenter extends BasePresenter<MineContract.MineContractView, MineApi> {

    public ProfilePresenter(Activity context, MineContract.MineContractView view, MineApi mode) {
        super(context, view, mode);
    }
}
