/*
 * Covers the two ways a session ends: logging out from settings, and a server that no longer knows
 * the device's session. Before each test the server is set up and stored user data is cleared, so
 * every test starts logged out. The first test cancels and then confirms the quit dialog through
 * Flow, and checks that the stored key is gone, settings finishes, login opens and a later member
 * request is refused. The second opens a new server session for the same user, and a nickname
 * change then meets the re-login dialog. That dialog has already cleared the stored key, and its
 * button leads to login.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.login.Flow;
import com.lanlatro.epark.login.LoginJobTest;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.mine.model.NickNameApi;
import com.lanlatro.epark.mine.ui.activity.PersonalNameActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ReLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import parkserver.Store;

/**
 * Log out from settings, and a session the server no longer knows: the re-login dialog logs the
 * user out and leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Before
    public void loggedOut() {
        TestServers.park();
        // Runs before each test, so one test's login never carries into the next.
        AppPrefs.getInstance().clearUserData(true);
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndOpensLogin() throws Exception {
        LoginJobTest.logIn("13400000001", "abc123");
        // hasUKey tells whether a session key is stored on the device.
        assertTrue(AppPrefs.getInstance().hasUKey());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.quit_item).performClick();
        // Option 1 of the quit dialog cancels, so the key must survive.
        Flow.choose(1);
        assertTrue("cancel keeps the user in", AppPrefs.getInstance().hasUKey());
        settings.findViewById(R.id.quit_item).performClick();
        // Option 0 confirms the logout.
        Flow.choose(0);

        assertFalse(AppPrefs.getInstance().hasUKey());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Later requests carry no session: a member request is refused as session-expired.
        assertEquals("1002", new NickNameApi().modifyNickName("无名").toBlocking().first().code);
    }

    @Test
    public void sessionExpiredAnswerOpensTheReLoginDialogThenLogin() throws Exception {
        // logIn returns the server's user record, which is read later to see if the nickname
        // changed.
        Store.User user = LoginJobTest.logIn("13400000002", "abc123");
        // The account logs in elsewhere: this device's session is no longer the server's.
        TestServers.park().store.openSession(user);
        PersonalNameActivity name = Robolectric.buildActivity(PersonalNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.name_change)).setText("新昵称");
        // The header's right text submits the new name, which sends the stale session to the
        // server.
        name.findViewById(R.id.head_right_text).performClick();

        // Only a showing ReLoginDialog counts; another dialog, or one not yet shown, keeps the
        // poll going.
        Flow.await("re-login dialog", () -> ShadowDialog.getLatestDialog() instanceof ReLoginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name.getString(R.string.logout_tips),
                ((TextView) dialog.findViewById(R.id.prompt_text_update)).getText().toString());
        // The stored key is already cleared when the dialog shows, before the user taps anything.
        assertFalse("logged out", AppPrefs.getInstance().hasUKey());
        // The refused request must leave the server's nickname as it was.
        assertFalse("name not changed", "新昵称".equals(user.nickname));

        // The dialog's button starts login from the name screen and closes the dialog.
        dialog.findViewById(R.id.prompt_sub).performClick();
        Intent next = shadowOf(name).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
