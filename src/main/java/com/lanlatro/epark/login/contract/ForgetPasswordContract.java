/*
 * Declares the view contract that ResetPasswordPresenter drives; it adds nothing to DataView.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface ForgetPasswordContract {
    interface View extends DataView {

    }
}
