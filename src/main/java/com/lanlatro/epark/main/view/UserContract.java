/*
 * View contract driven by UserPresenter.loadUser. It receives the raw user model, a balance with
 * the unit appended, and a nickname that falls back to the phone number. Counts arrive already
 * defaulted to "0" or clamped to 0.
 */
package com.lanlatro.epark.main.view;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.callback.DataView;

public interface UserContract {
    interface UserView extends DataView {
        void showBalance(String balanceText);
        void showUserInfo(UserModel info);
        void showNickname(String name);
        void showIntegral(String count);
        void showCouponCount(String count);
        void showDiscountInfo(UserModel info);
        void showDiscountNum(int num);
        void setUserLoggedIn(boolean loggedIn);
    }
}
