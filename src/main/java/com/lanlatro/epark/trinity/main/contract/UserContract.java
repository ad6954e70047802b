/*
 * View callbacks for showing a user's basic and detailed information, built on DataView.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.callback.DataView;

public interface UserContract {

    interface UserView extends DataView {
        /**
         * 显示用户信息
         * @param data 用户信息
         */
        void showUser(UserModel data);

        /**
         * 显示用户详细信息
         * @param data 用户详细信息
         */
        void showUserProfile(UserModel data);
    }
}
