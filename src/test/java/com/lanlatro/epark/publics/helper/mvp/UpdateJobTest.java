/*
 * Checks the update prompt that MainActivity shows on start. Each test sets the park server's
 * latestVersion and latestForced, builds the activity, then waits for the alert dialog titled
 * 版本更新. Setup puts a small roadapp.apk on the server and grants storage write permission before
 * the download is started. Teardown sets the version back to 1.0.0, unforced; the second test
 * expects no dialog for that version.
 */
package com.lanlatro.epark.publics.helper.mvp;

import static com.lanlatro.epark.TestServers.park;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import parkserver.ContentMethods;

/**
 * The update check at the main screen's start: a newer version on the server offers the update
 * dialog, whose button opens the download; the same version shows nothing; a forced update can't
 * be put off.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    /**
     * The server's content area is shared with every other test on the same server, which is why
     * restore resets it.
     */
    private ContentMethods.Content content;

    @Before
    public void server() {
        content = park().store.area(ContentMethods.Content.class);
        // The three bytes only need to exist; the download URL checked below ends with this file
        // name.
        park().store.putImage("roadapp.apk", new byte[]{1, 2, 3});
        // WRITE_EXTERNAL_STORAGE is granted up front so the download step does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        content.latestVersion = "1.0.0";
        content.latestForced = false;
    }

    @Test
    public void aNewerVersionOffersTheUpdateDialogWhoseButtonOpensTheDownload() throws Exception {
        // 1.0.3 is newer than the 1.0.0 that restore sets, so the dialog must appear.
        content.latestVersion = "1.0.3";
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        AlertDialog dialog = awaitUpdateDialog(5000);
        // The dialog's message must be the server's latestNotes text.
        assertEquals(content.latestNotes, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities are taken one by one until the first ACTION_VIEW intent, skipping any
        // other starts queued before it.
        Intent download;
        do {
            download = shadowOf(main).getNextStartedActivity();
        } while (download != null && !Intent.ACTION_VIEW.equals(download.getAction()));
        // The download points at the server's /fs/image endpoint. The data string is passed as the
        // assertion message so a mismatch shows the URL.
        assertTrue(download.getDataString(), download.getDataString().startsWith(park().url() + "/fs/image?"));
        assertTrue(download.getDataString().endsWith("fileName=roadapp.apk"));
        // An update that is not forced leaves the main screen running after the button.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theSameVersionShowsNothingAndAForcedUpdateCannotBePutOff() throws Exception {
        // With the restored 1.0.0 no dialog may appear; 2.5 s is given for it to fail to show.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertNull(awaitUpdateDialog(2500));

        content.latestVersion = "2.0.0";
        content.latestForced = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        AlertDialog dialog = awaitUpdateDialog(5000);
        // A forced update can't be cancelled and shows no negative button. Its positive button
        // finishes the main screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * ShadowDialog is reset first, so a dialog left from an earlier activity is not returned. It
     * polls every 50 ms, matches only on the 版本更新 title, and returns null when the time runs out.
     */
    private static AlertDialog awaitUpdateDialog(long millis) throws InterruptedException {
        ShadowDialog.reset();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing() && "版本更新".equals(shadowOf(latest).getTitle().toString())) {
                return latest;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
