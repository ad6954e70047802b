/*
 * Loads the logged-in user's profile for the user screen and renders it. The result is cached in
 * currentUser, the balance and counts are saved to AppPrefs, and each field goes through a render
 * method that substitutes a default for empty or negative values. A logged-out user gets no
 * request and no view update.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.view.UserContract;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;

import rx.Subscription;

public class UserPresenter extends BasePresenter<UserContract.UserView, BaseView> {
    private UserModel currentUser;

    public UserPresenter(Activity activity, UserContract.UserView view, BaseView model) {
        super(activity, view, model);
    }

    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }

    public void loadUser() {
        if (!isLoggedIn()) {
            return;
        }
        Subscription subscription = getDataHelper()
                .getUserInfo()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new BaseSubscriber<UserModel>(activity, view) {
                    @Override
                    protected void onSuccess(UserModel user) {
                        currentUser = user;
                        view.showUserInfo(user);
                        // This text is already formatted, and renderBalanceText formats it again
                        // before appending the unit.
                        String balanceText = MoneyUtils.formatMoney("" + user.getBalance());
                        AppPrefs.getInstance().setUserBalance("" + user.getBalance());
                        // Integral and coupon counts are saved only when non-null, so an earlier
                        // stored value stays when the server omits them. The discount count is
                        // always stored.
                        if (user.integral != null) {
                            AppPrefs.getInstance().setIntegralCount("" + user.integral);
                        }
                        if (user.couponCount != null) {
                            AppPrefs.getInstance().setCouponCount("" + user.couponCount);
                        }
                        AppPrefs.getInstance().setDiscountCount(String.valueOf(user.discountNum));
                        view.setUserLoggedIn(true);
                        renderBalanceText(balanceText);
                        renderUser(user);
                        renderIntegral(user.integral);
                        renderCouponCount(user.couponCount);
                        renderDiscountNum(user.discountNum);
                        view.showDiscountInfo(user);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Empty text shows "0.00". Otherwise the text is formatted with MoneyUtils, and the unit 元 is
     * appended in both cases.
     */
    private void renderBalanceText(String balance) {
        String text;
        if (TextUtils.isEmpty(balance)) {
            text = "0.00";
        } else {
            text =MoneyUtils.formatMoney("" + balance);
        }
        view.showBalance(text + "元");
    }

    /**
     * The nickname falls back to the phone number, and the phone number falls back to "". The
     * phone is stored with spaces removed, so a tel of "12 34" with an empty nickname shows "12
     * 34" and stores "1234".
     */
    public void renderUser(UserModel user) {
        String phoneNumber = TextUtils.isEmpty(user.getTel()) ? "" : user.getTel();

        String name = TextUtils.isEmpty(user.getNickname()) ? phoneNumber : user.getNickname();

        AppPrefs.getInstance().setUserPhoneNumber(DurationFormatter.removeSpaces(phoneNumber));

        view.showNickname(name);
    }

    /**
     * An empty or null count shows as "0".
     */
    public void renderIntegral(String integral) {
        if (TextUtils.isEmpty(integral)) {
            integral = "0";
        }
        view.showIntegral(integral);
    }

    public void renderCouponCount(String couponCount) {
        if (TextUtils.isEmpty(couponCount)) {
            couponCount = "0";
        }
        view.showCouponCount(couponCount);
    }

    /**
     * Negative values clamp to zero, so -3 shows 0.
     */
    public void renderDiscountNum(int discountNum) {
        if (discountNum < 0) {
            discountNum = 0;
        }
        view.showDiscountNum(discountNum);
    }
}
