/*
 * Sends a login request through LoginModel and reports the result to the login view. On success it
 * logs the "Login_success" event and hands the parsed ResLoginInfo to onLoginSuccess. On either
 * response or request errors it shows the error message and logs "Login_fail". The subscription
 * goes to taskManager like the other presenters' requests.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginContract.View2, LoginModel> {
    public LoginPresenter(Activity activity, LoginContract.View2 view, LoginModel model) {
        super(activity, view, model);

    }

    /**
     * 发送登录请求
     */
    public void login(String phoneNum,String pwd){
        // The phone and password are passed to the model unchanged; no format check or hashing
        // happens in this presenter.
        Subscription subscribe = model.requestLogin(phoneNum,pwd)
                .compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResLoginInfo resBase= (ResLoginInfo) o;
                        handleResult(resBase);
                    }

                    protected void handleResult(ResLoginInfo resBase) {
                        AnalyticsHelper.logEvent(activity,"Login_success");
                        //表明登录成功
                        view.onLoginSuccess(resBase);
                    }

                    @Override
                    protected void onResponseError(CommonException tDHError) {
                        view.onError(tDHError.getMsg());
                        AnalyticsHelper.logEvent(activity,"Login_fail");
                    }

                    // This replaces the base request-error handling without calling super; the
                    // message is shown directly and counted as a failed login.
                    @Override
                    protected void onRequestError(CommonException tDHError) {
                        view.onError(tDHError.getMsg());
                        AnalyticsHelper.logEvent(activity,"Login_fail");
                    }
                });
        taskManager.addSubscription(subscribe);



    }
}
