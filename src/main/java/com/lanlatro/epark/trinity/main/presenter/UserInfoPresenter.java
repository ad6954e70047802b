/*
 * Loads the signed-in user's profile and spreads it over the view and the app preferences.
 * loadUserInfo does nothing without a stored user key. On success it keeps the model for
 * getUserModel, shows the user, writes the phone, nickname, balance and counts to AppPrefs, and
 * then shows the profile.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.trinity.main.contract.UserContract;
import com.lanlatro.epark.trinity.main.model.UserRepository;

import rx.Subscription;

public class UserInfoPresenter extends BasePresenter<UserContract.UserView, UserRepository> {
    private UserModel userModel;

    public UserInfoPresenter(Activity activity, UserContract.UserView view, UserRepository model) {
        super(activity, view, model);
    }

    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }

    /**
     * The last successfully loaded model, or null until a load succeeds.
     */
    public UserModel getUserModel() {
        return userModel;
    }

    public void loadUserInfo() {
        // Without a key, no request is made and no view callback runs.
        if (isLoggedIn()) {
            // The old model stays until the new response replaces it.
            Subscription subscription = getDataHelper().getBaseUserInfo()
                    .compose(RequestTransformers.create(false, view))
                    .subscribe(new BaseSubscriber(activity, view) {
                        @Override
                        protected void onSuccess(Object o) {
                            handleUser((UserModel) o);
                        }

                        protected void handleUser(UserModel result) {
                            userModel = result;
                            view.showUser(result);

                            AppPrefs.getInstance().setUserPhoneNumber(result.getTel());
                            AppPrefs.getInstance().setUserNickName(result.getNickname());
                            // Balance and discountNum are stored through String.valueOf, and a
                            // null integral or couponCount is stored as "0".
                            AppPrefs.getInstance().setUserBalance(String.valueOf(result.getBalance()));
                            AppPrefs.getInstance().setIntegralCount(result.integral != null ? result.integral : "0");
                            AppPrefs.getInstance().setCouponCount(result.couponCount != null ? result.couponCount : "0");
                            AppPrefs.getInstance().setDiscountCount(String.valueOf(result.discountNum));
                            // showUserProfile runs after the preferences are written, so anything
                            // it reads from AppPrefs already holds the new values.
                            view.showUserProfile(result);
                        }
                    });
            taskManager.add(subscription);
        }
    }
}
