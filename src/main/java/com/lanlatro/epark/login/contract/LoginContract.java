/*
 * Declares the login screen's view contract, which supplies the entered phone and password and
 * receives a successful login result.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.callback.DataView;

public interface LoginContract {

    interface View2 extends DataView {
        /**
         * LoginPresenter calls this only after a successful response, passing the parsed login
         * info.
         */
        void onLoginSuccess(ResLoginInfo info);

        String getPassword();

        String getPhone();
    }


}
