/*
 * Changes a logged-in user's password. The new password is checked locally for length and
 * character mix, then both old and new are MD5-hashed and sent through resetPassword. On success
 * it logs an analytics event, shows the server message, and returns RESULT_OK by finishing the
 * activity.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import rx.Subscription;

public class ModifyPasswordPresenter extends BasePresenter<DataView, BaseView> {


    public ModifyPasswordPresenter(Activity activity, DataView view, BaseView model) {
        super(activity, view, model);
    }

    public void modifyPassword(final String phone, String oldpwd, String newpwd) {
        // Only lengths under 6 are rejected, so a 6-character password passes this check.
        if( newpwd.length()<6){
            view.onError("登录密码必须超过六位数");
            return;
        }

        // Reached only after the length check, so the user sees at most one validation message per
        // call.
        if(!MoneyUtils.isValidPassword(newpwd)){
            view.onError("密码至少包含字母、数字或符号中的两种字符");
            return;
        }

        String md5_oldpwd= MoneyUtils.md5(oldpwd);
        String md5_newpwd= MoneyUtils.md5(newpwd);

        Subscription subscribe = getDataHelper().resetPassword(phone, md5_oldpwd, md5_newpwd)
                .compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResBase resBase= (ResBase) o;
                        handleResult(resBase);
                    }

                    protected void handleResult(ResBase resBase) {
                        AnalyticsHelper.logEvent(activity, "Me_passwordsucceed");
                        view.onError(resBase.msg);  // 显示info成功信息
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
        taskManager.addSubscription(subscribe);
    }
}
