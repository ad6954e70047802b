/*
 * Sets a new password at the end of the forgotten-password flow. The new password goes through the
 * same length and character-mix checks as a password change, is MD5-hashed, and is sent with an
 * empty old password. On success the activity finishes with RESULT_OK and no message is shown.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.login.contract.ForgetPasswordContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.util.MoneyUtils;

import rx.Subscription;

public class ResetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View, BaseView> {
    public ResetPasswordPresenter(Activity activity, ForgetPasswordContract.View view, BaseView model) {
        super(activity, view, model);
    }


    /**
     * 忘记密码账号设置新密码
     *
     * @param phone
     * @param newpwd
     */

    public void resetPassword(String phone, String newpwd) {
        // A length of 6 or more passes, and the mixed-character check then runs second.
        if (newpwd.length() < 6) {
            view.onError("登录密码必须超过六位数");
            return;
        }

        if (!MoneyUtils.isValidPassword(newpwd)) {
            view.onError("密码至少包含字母、数字或符号中的两种字符");
            return;
        }
        String md5_newpasswrod = MoneyUtils.md5(newpwd);
        // An empty old-password value is sent, since the user is resetting rather than supplying
        // the current password.
        Subscription subscribe = getDataHelper().resetPassword(phone, "", md5_newpasswrod).compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResBase resBase= (ResBase) o;
                        handleResult(resBase);

                    }

                    protected void handleResult(ResBase resBase) {
                        // The result is set before finish so the screen that started this activity
                        // for a result sees RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });

        taskManager.addSubscription(subscribe);
    }
}
