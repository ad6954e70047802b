/*
 * Drives the two-step forgotten-password flow. checkRegisterStatus validates the phone and checks
 * its registration status, and only status 2 triggers a type "3" security code request, whose
 * securitycodeid is stored. checkPhoneAndNext then sends the stored id with the entered code and,
 * on success, opens Forget_TwoStepActivity for request code 1. If checkPhoneAndNext runs before a
 * code was sent, securityCodeId is still "". The countdown view is optional and is started or
 * stopped at each step, and every subscription is registered with taskManager.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.presenter.CountdownView;
import com.lanlatro.epark.util.DurationFormatter;

import rx.Subscription;

public class ForgetPasswordPresenter extends BasePresenter<DataView, BaseView> {
    /**
     * Empty until a code request succeeds, and replaced by each later successful request.
     */
    private String securityCodeId = "";
    private CountdownView countdownView;
    private String phoneNum;

    public ForgetPasswordPresenter(Activity activity, DataView view, BaseView model) {
        super(activity, view, model);

    }

    public void setCountdownView(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    public void checkRegisterStatus(final String phonenumber) {
        // The phone must be 11 characters and start with "1": "13800000000" passes, while
        // "23800000000" fails. The length is checked before spaces are removed, so "138 0000 0000"
        // (13 characters) is rejected.
        if (phonenumber.length() != 11 || !"1".equals(phonenumber.substring(0, 1))) {
            view.onError("手机号码格式错误");
            return;
        }
        // The stripped number is kept for requestSecurityCode, while checkPhoneNum below receives
        // the raw argument.
        phoneNum = DurationFormatter.removeSpaces(phonenumber);
        Subscription subscribe = getDataHelper().checkPhoneNum(phonenumber).compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object o) {
                        CheckPhoneEntity resBase= (CheckPhoneEntity) o;
                        handleResult(resBase);

                    }

                    protected void handleResult(CheckPhoneEntity response) {
                        // Regstatus 0 and 1 show "not registered" and "not activated" messages, 2
                        // goes on to send a code, and any other value shows the cancelled-number
                        // message.
                        if (response.getRegstatus() == 0) {
                            view.onError("号码没有注册");
                        } else if (response.getRegstatus() == 1) {
                            view.onError("号码没有激活");
                        } else if (response.getRegstatus()==2){
                            requestSecurityCode();
                        } else {
                            view.onError("号码已经注销");
                        }
                    }
                });
        taskManager.addSubscription(subscribe);
    }


    /**
     * 开启倒计时，用户输入手机号点击获取验证码
     */
    private void requestSecurityCode() {
        Subscription subscribe = getDataHelper().getSecurityCode(this.phoneNum, "3").compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        GetSecurityCodeModel resBase= (GetSecurityCodeModel) o;
                        handleResult(resBase);
                    }

                    protected void handleResult(GetSecurityCodeModel t) {
                        // The countdown view is null-checked because setCountdownView may never
                        // have been called.
                        if (countdownView != null)
                            countdownView.setCountdownRunning(true);
                        securityCodeId = t.getSecuritycodeid();
                        // The success notice goes through onError, since the view contract's only
                        // message method here is onError.
                        view.onError("系统成功将验证码发送到输入的手机号上,请注意查收");
                    }

                    @Override
                    protected void onResponseError(CommonException tDHError) {
                        view.onError(tDHError.getMsg());
                        if (countdownView != null)
                            countdownView.setCountdownRunning(false);
                    }

                    @Override
                    protected void onRequestError(CommonException tDHError) {
                        // The base handling runs first, and the countdown is then stopped so the
                        // user can request a code again.
                        super.onRequestError(tDHError);
                        if (countdownView != null)
                            countdownView.setCountdownRunning(false);
                    }
                });

        taskManager.addSubscription(subscribe);

    }

    /**
     * 用户输入验证码点击下一步
     *
     * @param phone
     */

    public void checkPhoneAndNext(final String phone, String code) {
        // The same 11-digit rule as checkRegisterStatus, checked on the raw input.
        if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
            view.onError("手机号码格式错误");
            return;
        }

        phoneNum = DurationFormatter.removeSpaces(phone);
        Subscription subscribe = getDataHelper().compareSecurityCode("3", phone, securityCodeId, code)
                .compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResBase resBase= (ResBase) o;
                        handleResult(resBase);
                    }

                    protected void handleResult(ResBase resBase) {
                        if (countdownView != null)
                            countdownView.setCountdownRunning(false);
                        Intent intent = new Intent(activity, Forget_TwoStepActivity.class);
                        // The extra key is "phonenun" exactly as written, so the receiving
                        // activity must read that same key.
                        intent.putExtra("phonenun", phone);
                        activity.startActivityForResult(intent, 1);
                    }
                });

        taskManager.addSubscription(subscribe);


    }


}
