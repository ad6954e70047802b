/*
 * Subclass of PromotionPresenter that adds nothing, passing activity, view and model straight to
 * it.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * PromotionPresenter as the pay-result screens use it (showShareDialog).
 */
public class PromotionSharePresenter extends PromotionPresenter {

    public PromotionSharePresenter(Activity activity, DataView view, BaseModel model) {
        super(activity, view, model);
    }
}
