/*
 * Drives the offline map screen through one city's package, from start to removal, with a
 * simulated clock. Clicks on start_btn alternate between starting and pausing. idle(ms) moves time
 * forward, so each pause or progress check follows a known number of steps. Reopening the activity
 * checks that paused, finished and removed states outlive the screen. The second test unmounts
 * external storage and checks that a start then shows a toast instead of downloading.
 */
package com.lanlatro.epark.near;

import static com.lanlatro.epark.near.NearTesting.idle;
import static com.lanlatro.epark.near.NearTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The city's offline map: its package size, a download with progress, pause, finish and removal. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapJobTest {

    /** 上饶市's package in the map SDK stand-in: 12,268,339 bytes, a tenth more every 300 ms. */
    static final int PACKAGE = 12_268_339;

    /**
     * Divides by 1024 × 1024 and keeps one decimal, so PACKAGE (12,268,339 bytes) is shown as
     * "11.7M", matching the screen's size text.
     */
    static String megabytes(long bytes) {
        return String.format("%.1fM", bytes / (1024.0 * 1024.0));
    }

    @Test
    public void theCityDownloadsWithProgressPausesFinishesAndIsRemoved() {
        // Storage must read as mounted, or the start click only toasts, as the second test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ProgressBar progress = screen.findViewById(R.id.progress_bar);
        assertEquals("上饶市", text(root, R.id.tx_offline_city_name));
        // Before any download the downloaded part is written "0K", not "0.0M".
        assertEquals("( 0K/" + megabytes(PACKAGE) + " )", text(root, R.id.download_size_tx));
        // Nothing downloaded yet: nothing to delete or update.
        assertEquals(View.GONE, screen.findViewById(R.id.remove_view).getVisibility());

        screen.findViewById(R.id.start_btn).performClick();
        assertEquals("暂停", text(root, R.id.start_btn));
        // 650 ms covers two 300 ms steps and not a third, so progress is exactly 20%.
        idle(650);
        assertEquals(20, progress.getProgress());
        assertEquals("20%", text(root, R.id.progress_details));
        // 20% of the package is 2,453,667 bytes, which megabytes writes as "2.3M".
        assertEquals("( " + megabytes(PACKAGE * 20L / 100) + "/" + megabytes(PACKAGE) + " )", text(root, R.id.download_size_tx));

        screen.findViewById(R.id.start_btn).performClick();
        assertEquals("继续", text(root, R.id.start_btn));
        // A full second while paused would have added three steps if the pause did not hold.
        idle(1000);
        assertEquals(20, progress.getProgress());
        // Reopened, the screen shows the paused download.
        assertEquals("20%", text(Robolectric.buildActivity(OfflineMapActivity.class).setup().get().getWindow().getDecorView(), R.id.progress_details));

        screen.findViewById(R.id.start_btn).performClick();
        // The remaining eight steps need 2,400 ms, so 2,500 ms reaches 100% and no more.
        idle(2500);
        assertEquals(100, progress.getProgress());
        assertEquals("已完成!", text(root, R.id.progress_details));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remove_view).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.start_btn).getVisibility());
        assertEquals("已完成!", text(Robolectric.buildActivity(OfflineMapActivity.class).setup().get().getWindow().getDecorView(), R.id.progress_details));

        screen.findViewById(R.id.button_delete).performClick();
        // The delete button only asks; the confirm button in the latest dialog is what removes the
        // package.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sub).performClick();
        assertEquals(0, progress.getProgress());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start_btn).getVisibility());
        // Removed for good: a new screen starts from nothing.
        OfflineMapActivity again = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        assertEquals(0, ((ProgressBar) again.findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void withoutStorageNothingIsDownloaded() {
        // With storage unmounted, the same 650 ms that gave 20% above must leave the bar at 0 and
        // the button not in its pause state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        screen.findViewById(R.id.start_btn).performClick();
        idle(650);
        assertEquals("请检查SD卡是否可用!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ProgressBar) screen.findViewById(R.id.progress_bar)).getProgress());
        assertFalse("暂停".equals(text(screen.getWindow().getDecorView(), R.id.start_btn)));
    }
}
