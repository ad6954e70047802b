package com.lanlatro.epark.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.ui.activity.ForgetPwdActivity;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reset a forgotten password in two steps from the login screen, and change it from settings;
 * afterwards the new password logs in and the old one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    /**
     * Clears any kept user data so each test starts logged out.
     */
    @Before
    public void loggedOut() {
        TestServers.park();
        AppPrefs.getInstance().clearUserData(true);
    }

    @Test
    public void resetForgottenPasswordInTwoSteps() throws Exception {
        String phone = "13600000001";
        LoginJobTest.newUser(phone, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.login_name, phone);
        // The forget link is expected to carry the typed phone on to the next screen.
        login.findViewById(R.id.tx_forget).performClick();
        Intent toForget = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, toForget).setup().get();
        // The phone comes back masked, its middle four digits shown as stars.
        assertEquals("136****0001", ((EditText) forget.findViewById(R.id.et_phone_num)).getText().toString());

        forget.findViewById(R.id.code_btn).performClick();
        // The code counts as sent once the store holds one for the phone and the code button is
        // disabled by its countdown.
        Flow.await("code sent", () -> TestServers.park().store.lastCode(phone) != null
                && !forget.findViewById(R.id.code_btn).isEnabled());
        set(forget, R.id.code_tx, TestServers.park().store.lastCode(phone));
        assertTrue(forget.findViewById(R.id.btn_forget_next).isEnabled());
        forget.findViewById(R.id.btn_forget_next).performClick();
        // peek leaves the intent in the queue so the next line can take it.
        Flow.await("second step opened", () -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent toSecond = shadowOf(forget).getNextStartedActivity();
        assertEquals(Forget_TwoStepActivity.class.getName(), toSecond.getComponent().getClassName());

        Forget_TwoStepActivity second = Robolectric.buildActivity(Forget_TwoStepActivity.class, toSecond).setup().get();
        set(second, R.id.et_pwd_two, "new222");
        second.findViewById(R.id.fgtwo_btn).performClick();
        Flow.await("password reset", second::isFinishing);
        // The second step's result is handed back to the first step by hand, and RESULT_OK is
        // expected to close it.
        shadowOf(forget).receiveResult(toSecond, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        assertEquals(0, login(phone, "old111"));
        assertEquals(1, login(phone, "new222"));
    }

    @Test
    public void changePasswordFromSettingsChecksTheOldOneFirst() throws Exception {
        String phone = "13600000002";
        // signIn registers the phone and logs in through LoginModel without the login screen. It
        // keeps only the user key, so the phone is stored separately.
        TestServers.signIn(phone, "old111");
        AppPrefs.getInstance().setUserPhoneNumber(phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.update_login_pwd).performClick();
        Intent toModify = shadowOf(settings).getNextStartedActivity();
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class, toModify).setup().get();

        // The first two tries fail on the screen's own rules. They are checked right after one
        // main-looper idle, without waiting for a request.
        change(modify, "old111", "old111");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        change(modify, "old111", "abcdefg");
        assertEquals("密码至少包含字母、数字或符号中的两种字符", ShadowToast.getTextOfLatestToast());
        // A wrong old password needs the server's answer, so its toast is awaited.
        change(modify, "wrong11", "new222");
        Flow.await("wrong old password refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        change(modify, "old111", "new222");
        Flow.await("password changed", modify::isFinishing);
        // A successful change finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(0, login(phone, "old111"));
        assertEquals(1, login(phone, "new222"));
    }

    /**
     * Each try first asserts the button is enabled, so a rule that disables it shows up here
     * instead of as a click that does nothing.
     */
    private static void change(ModifyLoginPwdActivity modify, String oldPassword, String newPassword) {
        set(modify, R.id.et_old_pwd, oldPassword);
        set(modify, R.id.et_new_pwd, newPassword);
        assertTrue(modify.findViewById(R.id.btn_modify_pwd).isEnabled());
        modify.findViewById(R.id.btn_modify_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state of a login through the app's own login model. */
    private static int login(String phone, String password) {
        return new LoginModel().requestLogin(phone, MoneyUtils.encodePassword(password)).toBlocking().first().state;
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
