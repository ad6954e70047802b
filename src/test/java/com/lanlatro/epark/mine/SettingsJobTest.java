/*
 * Drives the settings screens under Robolectric against the test park server, and each test signs
 * in its own phone. The first test checks that the auto-pay switch mirrors the server member's
 * flag and writes it back. It also checks that the message switch mirrors the locally stored push
 * setting and flips it. The second test goes from the settings bell row to AlarmSetActivity and on
 * to AlarmTimeSelectActivity. It checks that the chosen remind time is stored and shown again
 * after a pause and resume, and that the clock and vibrate switches write their stored flags.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.AlarmSetActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmTimeSelectActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import parkserver.Members;

/** Settings: the auto-pay switch, the message switch, the parking-reminder settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @BeforeClass
    public static void server() {
        // Brings the park server up once for the class, since both tests sign in against it and
        // the first reads its member records.
        TestServers.park();
    }

    @Test
    public void autoPaySwitchFollowsTheServerAndTheMessageSwitchThePushSetting() {
        String phone = "13900000341";
        TestServers.signIn(phone, "pass341");
        Members.Member member = MineScreens.member(phone);
        // Setting the flag on the server's member record before the screen opens makes "on" the
        // expected first state of the switch, which the await below checks.
        member.autoPay = true;
        // The settings screen is reached through the mine menu's item, so the intent's target is
        // checked before the activity is built from that intent.
        Intent intent = MineScreens.tapMineItem("ITEM_MINE_SETTING");
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = MineScreens.open(SettingActivity.class, intent);
        View autoPay = settings.findViewById(R.id.img_auto_pay);
        MineScreens.await("auto-pay shown on", autoPay::isSelected);
        // The cached state may show first: let the screen's own load land before the tap.
        for (int i = 0; i < 30; i++) {
            // Each round idles the main looper and then sleeps 50 ms for real, so 30 rounds give
            // about 1.5 s for background replies to be posted and handled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        // The member's flag is asserted only after the await, so each click has to make the round
        // trip to the server and change the stored record.
        MineScreens.click(autoPay);
        MineScreens.await("auto-pay off", () -> !autoPay.isSelected());
        assertFalse(member.autoPay);
        MineScreens.click(autoPay);
        MineScreens.await("auto-pay on", autoPay::isSelected);
        assertTrue(member.autoPay);

        View message = settings.findViewById(R.id.iv_push_message);
        // The push setting is read rather than fixed, because it is kept in local settings; the
        // click is expected to flip both it and the view at once, with no wait.
        boolean before = AppSettings.isPushEnabled(settings);
        assertEquals(before, message.isSelected());
        MineScreens.click(message);
        assertEquals(!before, AppSettings.isPushEnabled(settings));
        assertEquals(!before, message.isSelected());
    }

    @Test
    public void theReminderSettingsKeepTheTimeAndSwitchesThatTheReminderReads() {
        TestServers.signIn("13900000342", "pass342");
        Activity settings = MineScreens.open(SettingActivity.class, new Intent());
        MineScreens.click(settings.findViewById(R.id.rl_bell));
        // The bell row only starts an intent; the test builds AlarmSetActivity itself through a
        // controller so it can pause and resume it later.
        Intent bell = shadowOf(settings).getNextStartedActivity();
        assertEquals(AlarmSetActivity.class.getName(), bell.getComponent().getClassName());

        ActivityController<AlarmSetActivity> controller = Robolectric.buildActivity(AlarmSetActivity.class, bell).setup();
        AlarmSetActivity alarm = controller.get();
        TextView time = alarm.findViewById(R.id.Clock_ReodeTime);
        // 5分钟 is the text expected before any time has been chosen for this sign-in.
        assertEquals("5分钟", time.getText().toString());
        MineScreens.click(alarm.findViewById(R.id.Clock_remindreal));
        Intent select = shadowOf(alarm).getNextStartedActivity();
        assertEquals(AlarmTimeSelectActivity.class.getName(), select.getComponent().getClassName());

        Activity times = MineScreens.open(AlarmTimeSelectActivity.class, select);
        MineScreens.click(times.findViewById(R.id.atsv_secend_item));
        // Picking the second item stores 10分钟 at once, but the alarm screen shows it only after
        // the pause and resume below, so its text is refreshed on resume.
        assertEquals("10分钟", AppSettings.getRemindTime(times));
        controller.pause().resume();
        assertEquals("10分钟", time.getText().toString());

        CompoundButton clock = alarm.findViewById(R.id.Clock_Switch);
        CompoundButton vibrate = alarm.findViewById(R.id.Clock_shockSwitch);
        // Both switches start checked; turning the clock off must also hide the reminder detail
        // layout, which is checked last.
        assertTrue(clock.isChecked() && vibrate.isChecked());
        MineScreens.click(vibrate);
        assertFalse(AppSettings.isVibrateEnabled(alarm));
        MineScreens.click(clock);
        assertFalse(AppSettings.isRemindEnabled(alarm));
        assertEquals(View.GONE, alarm.findViewById(R.id.Clock_linear).getVisibility());
    }
}
