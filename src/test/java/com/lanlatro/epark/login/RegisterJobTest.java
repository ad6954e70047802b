package com.lanlatro.epark.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.login.view.ValidationCode;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.view.PromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import parkserver.Store;

/**
 * Register from the login screen with an SMS code, the main screen's prompt of the registration's
 * promotion, then log in with the new account; the phone, code and local picture-code rules of the
 * register screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Before
    public void loggedOut() {
        TestServers.park();
        AppPrefs.getInstance().clearUserData(true);
    }

    /**
     * The picture-code flag lives in the loader's shared support settings, so it is switched off
     * after every test to keep it out of the next one.
     */
    @After
    public void noPictureCode() {
        ConfigureLoader.getSupport().setNeedGraphicVeriCode(false);
    }

    @Test
    public void registerWithSmsCodeThenLogInWithTheNewAccount() throws Exception {
        String phone = "13700000001";
        // The main screen is built first, with an empty intent, so that the prompt awaited below
        // can be found on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tx_register_tips).performClick();
        // The register intent is kept so its result can be handed back to the login screen later.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        set(register, R.id.et_phone, phone);
        TextView codeButton = register.findViewById(R.id.code_btn);
        codeButton.performClick();
        // The code counts as sent once the store holds one and the screen's success toast has
        // shown.
        Flow.await("code sent", () -> TestServers.park().store.lastCode(phone) != null
                && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("系统成功将验证码发送"));
        assertFalse("countdown runs", codeButton.isEnabled());
        // During the countdown the button shows the seconds left, such as "59s".
        assertTrue(codeButton.getText().toString().matches("\\d+s"));

        set(register, R.id.code_tx, TestServers.park().store.lastCode(phone));
        set(register, R.id.et_pwd, "pass123");
        CheckBox agreement = register.findViewById(R.id.save_check);
        // Unticking the agreement disables commit even with phone, code and password filled in.
        agreement.setChecked(false);
        assertFalse("agreement not ticked", register.findViewById(R.id.btn_commit).isEnabled());
        agreement.setChecked(true);
        assertTrue(register.findViewById(R.id.btn_commit).isEnabled());
        register.findViewById(R.id.btn_commit).performClick();
        Flow.await("registered", register::isFinishing);
        // A finished registration returns RESULT_OK, and the store now holds the phone's user.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertNotNull(TestServers.park().store.user(phone));

        // The main screen prompts the server's registration promotion; its confirm (the coupons)
        // asks the new account to log in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A one-slot array lets the lambda below keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] prompt = new Dialog[1];
        // A dialog counts only if it is a showing PromptDialog, its base context is this main
        // screen and its text is the promotion. Dialogs of other screens are passed over.
        Flow.await("register prompt", () -> (prompt[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PromptDialog && d.isShowing()
                        && ((ContextWrapper) d.getContext()).getBaseContext() == main
                        && "注册即得新用户停车券与满减券，停车缴费时可抵扣"
                        .equals(((TextView) d.findViewById(R.id.prompt_text)).getText().toString()))
                .findFirst().orElse(null)) != null);
        // The prompt's confirm button is expected to start the login screen.
        prompt[0].findViewById(R.id.prompt_sub).performClick();
        Intent toLogin;
        // Intents without a component are passed over until one names a screen.
        do { // skipping the main screen's permission request
            toLogin = shadowOf(main).getNextStartedActivity();
        } while (toLogin.getComponent() == null);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Registering closes the login screen; the next one offers the new account.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        // Handing RESULT_OK for the register intent back to the first login screen closes it.
        assertTrue(login.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The new login screen is prefilled with the registered phone, shown masked.
        assertEquals("137****0001", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        again.findViewById(R.id.login_btn).performClick();
        Flow.await("logged in", again::isFinishing);
        // Logging in with the prefilled account keeps the new user's id as the local key.
        assertEquals(TestServers.park().store.user(phone).id, AppPrefs.getInstance().getUKey());
    }

    @Test
    public void phoneCodeAndPictureCodeRulesStopTheRegistration() throws Exception {
        Store store = TestServers.park().store;
        LoginJobTest.newUser("13700000002", "abc123");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView codeButton = register.findViewById(R.id.code_btn);

        set(register, R.id.et_phone, "1370000");
        // A seven-digit number is refused on the screen at once, so the toast is checked without
        // waiting.
        codeButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        set(register, R.id.et_phone, "13700000002");
        codeButton.performClick();
        Flow.await("taken number refused", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no code for a taken number", store.lastCode("13700000002"));

        set(register, R.id.et_phone, "13700000003");
        set(register, R.id.code_tx, "000000");
        set(register, R.id.et_pwd, "pass123");
        ((CheckBox) register.findViewById(R.id.save_check)).setChecked(true);
        // Committing before any code was requested is stopped on the screen, even with every field
        // filled.
        register.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        codeButton.performClick();
        Flow.await("code sent", () -> store.lastCode("13700000003") != null && !codeButton.isEnabled());
        String wrong = store.lastCode("13700000003").equals("000000") ? "111111" : "000000";
        set(register, R.id.code_tx, wrong);
        register.findViewById(R.id.btn_commit).performClick();
        Flow.await("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code no user exists for the number.
        assertNull(store.user("13700000003"));

        // With the picture code on, a right SMS code still needs the picture's digits.
        ConfigureLoader.getSupport().setNeedGraphicVeriCode(true);
        // A new screen is built after the flag is switched on, so it is made with the picture code
        // in force.
        RegisterActivity withPicture = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        set(withPicture, R.id.et_phone, "13700000004");
        // The SMS code button stays disabled until the typed picture digits match the ones the
        // ValidationCode view holds; a wrong entry keeps it disabled.
        assertFalse(withPicture.findViewById(R.id.code_btn).isEnabled());
        String digits = ((ValidationCode) withPicture.findViewById(R.id.validation_code)).getCodeString();
        set(withPicture, R.id.tx_img_veri_code, digits.equals("000000") ? "111111" : "000000");
        assertFalse(withPicture.findViewById(R.id.code_btn).isEnabled());
        set(withPicture, R.id.tx_img_veri_code, digits);
        assertTrue(withPicture.findViewById(R.id.code_btn).isEnabled());
    }

    /**
     * Idling runs what the text change posted before the test reads or clicks anything.
     */
    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
