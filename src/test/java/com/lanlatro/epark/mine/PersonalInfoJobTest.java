/*
 * Logs in a user, sets that member's balance directly on the server, and opens the main screen's
 * mine tab. It then waits for the head to show the nickname, balance, coupon and discount counts.
 * From the head it walks personal info, the nickname screen and the avatar pick, crop and upload.
 * Robolectric does not pass results between activities, so every child screen's result is handed
 * back with receiveResult before the parent is checked. The second test uses the name screen
 * alone: an unchanged or blank name is refused with a toast, and the server's nickname stays as it
 * was.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.login.Flow;
import com.lanlatro.epark.login.LoginJobTest;
import com.lanlatro.epark.mine.ui.activity.ImageFilterCropActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalNameActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import parkserver.Store;

/**
 * The mine tab refreshes its head from the server (balance, coupons, discounts); personal info from
 * that head: a new nickname and an uploaded avatar are kept by the server and shown on the mine tab
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoJobTest {

    /**
     * Clears stored user data before each test, so each starts logged out and logs in on its own.
     */
    @Before
    public void loggedOut() {
        TestServers.park();
        AppPrefs.getInstance().clearUserData(true);
    }

    @Test
    public void nicknameAndAvatarChangedFromTheMineTabShowThere() throws Exception {
        Store.User user = LoginJobTest.logIn("13500000001", "abc123");
        // The balance is stored in hundredths: 1234 is shown as "12.34" below (1234 / 100).
        MineScreens.member(user.phone).balance = 1234;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        // Index 3 is the mine tab, the same index MineScreens uses; the head fills in after
        // loading, so the test waits rather than reading at once.
        Flow.await("mine head shows the nickname", () -> user.nickname.equals(headName(main)));

        // The head refreshes from the server: the member's balance, usable coupons and discounts.
        RecyclerView mine = main.findViewById(R.id.mine_recycler_view);
        // Each label and its value sit in adjacent TextViews, which texts joins with "|".
        Flow.await("mine tab shows the balance", () -> MineScreens.texts(mine).contains("我的钱包|12.34|"));
        String rows = MineScreens.texts(mine);
        assertTrue(rows, rows.contains("优惠券|2|") && rows.contains("|优惠|1|"));
        // String.valueOf turns a missing toast (null) into "null", so the check also passes when
        // no toast was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未知的接口"));
        // Adapter position 0 of the mine list is the head row, whose tap starts personal info.
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, toInfo).setup().get();
        assertEquals(user.nickname, text(info, R.id.user_name));
        // The phone 13500000001 is shown with only its first three and last four digits.
        assertEquals("135****0001", text(info, R.id.user_phone));

        info.findViewById(R.id.user_name_item).performClick();
        Intent toName = shadowOf(info).getNextStartedActivity();
        PersonalNameActivity name = Robolectric.buildActivity(PersonalNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.name_change)).setText("停车达人");
        // The screen finishes only after the save succeeds, so isFinishing is what the wait uses
        // as the signal.
        name.findViewById(R.id.head_right_text).performClick();
        Flow.await("name saved", name::isFinishing);
        assertEquals("用户名修改成功", ShadowToast.getTextOfLatestToast());
        // user is the server's own record, so this proves the server kept the new name, not just
        // the screen.
        assertEquals("停车达人", user.nickname);
        // Hands the name screen's RESULT_OK to info by hand so it redraws its name row.
        shadowOf(info).receiveResult(toName, Activity.RESULT_OK, null);
        assertEquals("停车达人", text(info, R.id.user_name));

        // Avatar: pick a picture from the gallery, crop it, upload it.
        File picture = new File(info.getCacheDir(), "picked.png");
        // A real 300×200 PNG is written to disk, so the crop screen has a file to load from the
        // path it is given.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        info.findViewById(R.id.rela_head).performClick();
        Flow.choose(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is a file Uri; the crop intent must carry that file's absolute path as
        // "path".
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(info).getNextStartedActivity();
        assertEquals(picture.getAbsolutePath(), toCrop.getStringExtra("path"));
        ImageFilterCropActivity crop = Robolectric.buildActivity(ImageFilterCropActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.crop_confirm).performClick();
        // Forwards the crop screen's own result code and intent to info, which starts the upload.
        shadowOf(info).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // First the server holds the image named after the user id, then info sets RESULT_OK as
        // its own result.
        Flow.await("avatar uploaded", () -> TestServers.park().store.image(user.id + ".png") != null);
        Flow.await("upload confirmed", () -> shadowOf(info).getResultCode() == Activity.RESULT_OK);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // Back on the mine tab: the new name, and the avatar address now serves the uploaded picture.
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        Flow.await("mine head shows the new nickname", () -> "停车达人".equals(headName(main)));
        // The avatar address must name the uploaded file; reading it over HTTP must return exactly
        // the stored bytes.
        String avatar = RequestParams.buildPngAppUrl();
        assertTrue(avatar.contains("fileName=" + user.id + ".png"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(TestServers.park().store.image(user.id + ".png"), in.readAllBytes());
        }
    }

    @Test
    public void nicknameRulesKeepTheOldName() throws Exception {
        TestServers.signIn("13500000002", "abc123");
        // Only the local nickname is set, so the server still has "用户0002" at the end.
        AppPrefs.getInstance().setUserNickName("老名字");
        PersonalNameActivity name = Robolectric.buildActivity(PersonalNameActivity.class).setup().get();
        EditText field = name.findViewById(R.id.name_change);
        assertEquals("老名字", field.getText().toString());

        // Saving the text as it was loaded is refused.
        name.findViewById(R.id.head_right_text).performClick();
        assertEquals("修改后的不能和之前的一样", ShadowToast.getTextOfLatestToast());
        // Two spaces get the empty-name toast, so blank input counts as empty.
        field.setText("  ");
        name.findViewById(R.id.head_right_text).performClick();
        assertEquals("请输入要修改的名称", ShadowToast.getTextOfLatestToast());
        // Idling lets any pending finish run; neither refusal may close the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(name.isFinishing());
        assertEquals("用户0002", TestServers.park().store.user("13500000002").nickname);
    }

    /**
     * Returns null until the head row is bound, which is why callers compare from the known name's
     * side.
     */
    private static String headName(MainActivity main) {
        TextView name = main.findViewById(R.id.item_mine_head_name);
        return name == null ? null : name.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
