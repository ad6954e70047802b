package com.lanlatro.epark.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import parkserver.Store;

/**
 * Log in on the login screen: the session the server hands out is kept and carried by later
 * requests; a refused login shows the server's message, a lost connection the network message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void loggedOut() {
        TestServers.park();
        AppPrefs.getInstance().clearUserData(true);
    }

    @Test
    public void loginKeepsTheSessionThatLaterRequestsCarry() throws Exception {
        Store.User user = newUser("13900000001", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, "13900000001", "abc123");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        login.findViewById(R.id.login_btn).performClick();
        // The screen finishing is taken as the sign that the login went through.
        Flow.await("login finished", login::isFinishing);

        AppPrefs prefs = AppPrefs.getInstance();
        assertTrue(prefs.hasUKey());
        assertEquals(user.id, prefs.getUKey());
        assertEquals("13900000001", prefs.getUserPhoneNumber());
        assertEquals(user.nickname, prefs.getUserNickName());
        // A member request through the app now passes the server's session check.
        assertEquals(1, new com.lanlatro.epark.mine.model.NickNameApi()
                .modifyNickName("新名字").toBlocking().first().state);
        // The store's user object is read after the request, so the new nickname shows that the
        // server took the change.
        assertEquals("新名字", user.nickname);
    }

    @Test
    public void refusedOrIncompleteLoginShowsWhyAndLogsNobodyIn() throws Exception {
        newUser("13900000002", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, "13900000002", "");
        // With an empty password the button stays disabled, so no click is tried.
        assertFalse("no password, no login", login.findViewById(R.id.login_btn).isEnabled());

        type(login, "13900000002", "wrong99");
        login.findViewById(R.id.login_btn).performClick();
        Flow.await("refusal shown", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the screen open and keeps no user key.
        assertFalse(AppPrefs.getInstance().hasUKey());

        // No answer at all: the request's failure reaches the network-error path.
        TestServers.park().pause();
        try {
            login.findViewById(R.id.login_btn).performClick();
            Flow.await("network error shown", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServers.park().resume();
        }
        assertFalse(AppPrefs.getInstance().hasUKey());
    }

    /** Logs in on the login screen as a user would; the user is made first if new. */
    public static Store.User logIn(String phone, String password) throws InterruptedException {
        Store.User user = newUser(phone, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone, password);
        login.findViewById(R.id.login_btn).performClick();
        Flow.await("logged in", login::isFinishing);
        return user;
    }

    /**
     * Existing users are kept as they are, so calling this again with another password does not
     * change the stored hash.
     */
    public static Store.User newUser(String phone, String password) {
        Store store = TestServers.park().store;
        if (store.user(phone) == null) {
            store.addUser(phone, MoneyUtils.encodePassword(password));
        }
        return store.user(phone);
    }

    /**
     * Idling runs what the text changes posted to the main looper before the button is checked or
     * clicked.
     */
    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pw)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
