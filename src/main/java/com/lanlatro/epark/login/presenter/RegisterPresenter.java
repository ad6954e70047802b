/*
 * Runs the sign-up flow in order: checkPhone asks the server for the number's registration status,
 * and on an allowed status requests an SMS code. register checks the inputs and has the server
 * compare the typed code, then doRegister creates the account. securityCodeId is only set by a
 * successful code request, so register refuses to go on until one has happened. register stores
 * the password, stripped phone and referral code in fields, which doRegister reads later after the
 * code comparison succeeds. On success the account is saved locally and the hosting activity
 * finishes with RESULT_OK.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.SendCodeHelper;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class RegisterPresenter extends BasePresenter<RegisterContract.View2, RegisterModel> {
    /**
     * Countdown helper for the get-code button; it may be null, so every use below checks it
     * first.
     */
    private SendCodeHelper callback;
    /**
     * Empty until a code request succeeds; the shown code never clears it, so a later register
     * reuses the last id.
     */
    private String securityCodeId;
    /**
     * These three fields are written at the top of register even when validation then fails;
     * doRegister reads them asynchronously after the code check.
     */
    private String password;
    private String encodedPhone;
    private String referralCode;

    public RegisterPresenter(Activity activity, RegisterContract.View2 view, RegisterModel model) {
        super(activity, view, model);
    }

    public void setCallback(SendCodeHelper callback) {
        this.callback = callback;
    }

    /**
     * Each status lookup runs through RequestTransformers with the view, and its subscription is
     * added to the inherited taskManager like every request here.
     */
    public void checkPhone(final String phone) {
        Subscription subscription = getDataHelper().checkPhoneNum(phone)
                .compose(RequestTransformers.<CheckPhoneEntity>transform(true, view))
                .subscribe(new HttpSubscriber<CheckPhoneEntity>(activity, view) {
                    @Override
                    protected void onSuccess(CheckPhoneEntity res) {
                        handleCheckPhone(res);
                    }

                    protected void handleCheckPhone(CheckPhoneEntity entity) {
                        // Only statuses 0, 1 and 3 lead to a code request; any other value, for
                        // example 2, shows the server's msg and sends no code.
                        if (entity.getRegstatus() == 0 || entity.getRegstatus() == 1 || entity.getRegstatus() == 3) {
                            requestSecurityCode(phone);
                        } else {
                            view.showError(entity.msg);
                        }
                    }
                });
        taskManager.add(subscription);
    }

    private void requestSecurityCode(final String phone) {
        // The same literal "1" is also passed to compareSecurityCode in register.
        Subscription subscription = getDataHelper().getSecurityCode(phone, "1")
                .compose(RequestTransformers.<GetSecurityCodeModel>transform(true, view))
                .subscribe(new HttpSubscriber<GetSecurityCodeModel>(activity, view) {
                    @Override
                    protected void onSuccess(GetSecurityCodeModel res) {
                        handleSecurityCode(res);
                    }

                    protected void handleSecurityCode(GetSecurityCodeModel entity) {
                        // The countdown starts only once the server confirms the send, not when
                        // the button is pressed.
                        if (callback != null) callback.setCountingDown(true);
                        securityCodeId = entity.getSecuritycodeid();
                        // The success notice also goes through showError.
                        view.showError("系统成功将验证码发送到输入的手机号上,请注意查收");
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        // onFailure does not call super; it shows the message itself and resets
                        // the countdown so the user can ask again.
                        view.showError(exception.getMsg());
                        if (callback != null) callback.setCountingDown(false);
                    }

                    @Override
                    protected void onError(CommonException exception) {
                        // Default error handling runs first, then the countdown is reset as on
                        // failure.
                        super.onError(exception);
                        if (callback != null) callback.setCountingDown(false);
                    }
                });
        taskManager.add(subscription);
    }

    public void register(String phone, String password, String msgCode, String referralCode) {
        this.password = password;
        // Spaces are stripped for the register call, but the unstripped phone is what
        // compareSecurityCode receives below.
        this.encodedPhone = DurationFormatter.removeSpaces(phone);
        this.referralCode = referralCode;
        // Checks run in this order and stop at the first failure: empty phone, no code requested
        // yet, empty code, password rule.
        if (TextUtils.isEmpty(phone)) {
            view.showError("请输入手机号码");
        } else if (TextUtils.isEmpty(securityCodeId)) {
            view.showError("请先获取验证码");
        } else if (TextUtils.isEmpty(msgCode)) {
            view.showError("请输入验证码");
        } else if (!MoneyUtils.isValidPassword(password)) {
            // The message asks for at least two kinds of characters among letters, digits and
            // symbols, as judged by MoneyUtils.isValidPassword.
            view.showError("密码至少包含字母、数字或符号中的两种字符");
        } else {
            Subscription subscription = getDataHelper()
                    .compareSecurityCode("1", phone, securityCodeId, msgCode)
                    .compose(RequestTransformers.<ResBase>transform(true, view))
                    .subscribe(new HttpSubscriber<ResBase>(activity, view) {
                        @Override
                        protected void onSuccess(ResBase resBase) {
                            handleBaseResponse(resBase);
                        }

                        // No field of the response is read; reaching onSuccess is enough to go on
                        // to registration.
                        protected void handleBaseResponse(ResBase resBase) {
                            doRegister();
                        }

                        @Override
                        protected void onFailure(CommonException exception) {
                            view.showError(exception.getMsg());
                        }
                    });
            taskManager.add(subscription);
        }
    }

    /**
     * The password is encrypted once, and that same value is both sent to the server and saved
     * locally. This request goes through model rather than getDataHelper.
     */
    private void doRegister() {
        final String encodedPassword = MoneyUtils.encryptPassword(password);
        Subscription subscription = model.requestRegister(encodedPhone, encodedPassword, referralCode)
                .compose(RequestTransformers.<RegiestEntity>transform(true, view))
                .subscribe(new HttpSubscriber<RegiestEntity>(activity, view) {
                    @Override
                    protected void onSuccess(RegiestEntity res) {
                        handleRegisterSuccess(res);
                    }

                    protected void handleRegisterSuccess(RegiestEntity entity) {
                        AnalyticsHelper.logEvent(activity, "Register_success");
                        // Tells subscribers on LOGIN_EXIT_FLAG that registration finished; the
                        // listeners are outside this class.
                        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
                        showRegisterResult(entity);
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        // Stored user data is cleared before the new account is saved.
                        appPrefs.clearUserData(false);
                        String rememberedPhone = DurationFormatter.removeSpaces(encodedPhone);
                        // Saves the stripped phone, the encrypted password and an empty third
                        // value.
                        appPrefs.saveAccount(rememberedPhone, encodedPassword, "");
                        // RESULT_OK lets the launching screen see the registration succeeded
                        // before this activity closes.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        super.onFailure(exception);
                        // Both failure paths log Register_fail after the default handling.
                        AnalyticsHelper.logEvent(activity, "Register_fail");
                    }

                    @Override
                    protected void onError(CommonException exception) {
                        super.onError(exception);
                        AnalyticsHelper.logEvent(activity, "Register_fail");
                    }
                });
        taskManager.add(subscription);
    }


    /**
     * If there is no actresult, or it does not ask for a dialog, the server msg is shown.
     * Otherwise actresult is posted on RX_FLAG_REGISTER_SUCC for a subscriber to display.
     */
    private void showRegisterResult(RegiestEntity data) {
        if (data.actresult == null || !data.actresult.isShowResultDialog()) {
            /*普通提示*/
            view.showError(data.msg);
        } else {
            RxBus.getDefault().post(data.actresult, "RX_FLAG_REGISTER_SUCC");
        }
    }
}
