/*
 * SendCodeHelper under another name, with the same constructor and countdown behaviour.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * The register screen's name for SendCodeHelper.
 */
public class VeriCodeHelper extends SendCodeHelper {

    public VeriCodeHelper(Activity activity, DataView view, BaseView model, TextView codeButton) {
        super(activity, view, model, codeButton);
    }
}
