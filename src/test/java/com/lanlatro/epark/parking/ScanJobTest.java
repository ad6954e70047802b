/*
 * Tests the scan screen end to end. A zxing-made QR code is drawn into a synthetic NV21 preview
 * frame and handed to the camera's preview callback, so the app's own decoder reads it. scan()
 * builds the screen, starts the camera on the surface, places the code inside the on-screen scan
 * frame and polls the main looper until a dialog appears or the activity finishes. The tests then
 * follow the started Intent and check the next screen against the server store. They also cover
 * texts that open nothing, the torch toggle and the help page.
 */
package com.lanlatro.epark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.ui.fragment.ScanFragment;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.zxing.CaptureActivityHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/**
 * Scanning a QR code: the camera delivers a preview frame holding a code made here with zxing,
 * the app's own decode path (CaptureActivityHandler, ScanHandler, the decoder) reads it in the
 * scan frame, and FastParkPresenter opens the screen it names, which shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void scannedCodesOpenTheScreenTheyName() throws Exception {
        TestServers.signIn("13700001710", "scan1710");
        Store store = TestServers.park().store;
        Places.Berth berth = store.area(Places.class).berth("102003");
        // parked 45.5 minutes ago, paid after leaving
        Orders.Order order = store.area(Orders.class).arrive(berth, "赣E7S710", "1",
                store.now() - 45 * 60000L - 30000);

        // an order code: its pay detail, with the fee the server computes
        ScanActivity scan = scan(ScanFragment.TYPE_SCAN, "https://pay.example/scan?orderid=" + order.id + "&v=1");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanParkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra("orderid"));
        ScanParkDetailActivity detail = Robolectric.buildActivity(ScanParkDetailActivity.class, next).setup().get();
        TextView plate = detail.findViewById(R.id.tx_plate_num);
        awaitText(plate, "赣E7S710");
        assertEquals(berth.section.attendant,
                ((TextView) detail.findViewById(R.id.tx_park_order_employee)).getText().toString());
        // The fee is computed at the store's current time and formatted to two decimals before
        // MoneyUtils formats it.
        assertEquals(MoneyUtils.formatMoney(String.format("%.2f", order.fee(store.now()) / 100.0)),
                ((TextView) detail.findViewById(R.id.tx_scan_detail_money)).getText().toString());

        // a berth code: road parking on that berth, with its section's charge rule
        scan = scan(ScanFragment.TYPE_SCAN, "https://park.example/b?berthcode=104003");
        next = shadowOf(scan).getNextStartedActivity();
        assertEquals(FastParkActivity.class.getName(), next.getComponent().getClassName());
        FastParkActivity park = Robolectric.buildActivity(FastParkActivity.class, next).setup().get();
        awaitText((TextView) park.findViewById(R.id.tx_berth_tips),
                store.area(Places.class).berth("104003").section.rule.text());

        // a charging pile, scanned from the charging screen (type 3): the pile's detail
        scan = scan(ScanFragment.TYPE_MANUAL, "CD300103");
        // This scan waits for the pile lookup before any screen starts, so the test polls for the
        // Intent.
        next = awaitNextActivity(scan);
        ResChargePileInfo pile = (ResChargePileInfo) next.getSerializableExtra("data");
        assertEquals("CD300103", pile.chacode);
        assertEquals("7kW", pile.chapower);
    }

    @Test
    public void codesNamingNoScreenShowTheirTextAndTheFlashlightAndHelpWork() throws Exception {
        // a berth code of the wrong length and plain text are shown, nothing opens
        for (String text : new String[]{"berthcode=10400", "停车场欢迎您"}) {
            ScanActivity scan = scan(ScanFragment.TYPE_SCAN, text);
            assertNull(shadowOf(scan).getNextStartedActivity());
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(text, ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        }

        // With no text no frame is sent, leaving the camera running for the torch checks.
        ScanActivity scan = scan(ScanFragment.TYPE_SCAN, null);
        Camera camera = camera(scan);
        scan.findViewById(R.id.iv_lamp).performClick();
        // The first toggle's effect is checked only after pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scan.findViewById(R.id.iv_lamp).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        scan.findViewById(R.id.head_right_text).performClick();
        Intent help = awaitNextActivity(scan);
        // The help link is the server's base URL plus the instruction page path.
        assertEquals(TestServers.park().store.baseUrl + "/page/scanpayinstruction.html", help.getStringExtra("url"));
    }

    /**
     * Opens the scan screen as the given caller does, lets the camera start on the shown surface
     * and hands it one preview frame holding a QR code of the text (none when null) where the
     * user sees the scan frame.
     */
    private static ScanActivity scan(int fromType, String text) throws Exception {
        // The camera permission is granted before the activity is built, so setup can start the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra(ScanFragment.SCAN_FROM_TYPE_KEY, fromType);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        ScanFragment fragment = (ScanFragment) activity.getSupportFragmentManager().findFragmentByTag("scan_fragment");
        SurfaceView surface = fragment.getView().findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // The callbacks are copied first, so callbacks added or removed during surfaceCreated do
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        if (text == null) {
            return activity;
        }

        // scanner is a private field of the fragment, read by reflection.
        CaptureActivityHandler scanner = ReflectionHelpers.getField(fragment, "scanner");
        // The camera resolution is landscape: x is the picture's width, y its height.
        Point size = scanner.getCameraManager().getCameraResolution();
        // the scan frame as the user sees it on the preview, in portrait picture pixels
        View crop = fragment.getView().findViewById(R.id.scan_crop_layout);
        int[] cropAt = new int[2];
        int[] surfaceAt = new int[2];
        crop.getLocationInWindow(cropAt);
        surface.getLocationInWindow(surfaceAt);
        int portraitWidth = size.y;
        int portraitHeight = size.x;
        // Each edge of the crop view, taken relative to the surface, is scaled from view pixels to
        // portrait picture pixels; with a 1080-wide surface and a 720-pixel portrait width, an
        // offset of 90 becomes 60.
        Rect frame = new Rect(
                (cropAt[0] - surfaceAt[0]) * portraitWidth / surface.getWidth(),
                (cropAt[1] - surfaceAt[1]) * portraitHeight / surface.getHeight(),
                (cropAt[0] - surfaceAt[0] + crop.getWidth()) * portraitWidth / surface.getWidth(),
                (cropAt[1] - surfaceAt[1] + crop.getHeight()) * portraitHeight / surface.getHeight());
        // The code takes three quarters of the frame's shorter side, so a 400 × 300 frame gives a
        // 225-pixel code with room around it.
        int side = Math.min(frame.width(), frame.height()) * 3 / 4;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese text be encoded; a margin of 1 keeps a thin quiet zone inside the
        // drawn square.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        // NV21 as the camera gives it, landscape: portrait (x, y) is landscape (y, height - 1 - x)
        byte[] picture = new byte[size.x * size.y * 3 / 2];
        // The whole buffer starts light; only the code's dark modules are written below.
        Arrays.fill(picture, (byte) 235);
        // Centers the code on the frame's center, in portrait coordinates.
        int left = frame.centerX() - code.getWidth() / 2;
        int top = frame.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Portrait point (left + x, top + y) is stored at landscape row size.y - 1 -
                    // (left + x) and column top + y; at 1920 × 1080 the portrait point (0, 0)
                    // lands at index 1079 × 1920.
                    picture[(size.y - 1 - (left + x)) * size.x + top + y] = (byte) 16;
                }
            }
        }
        // The dialog shown before the frame is remembered so the wait below can tell when a new
        // one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        // The frame goes to the preview callback that the app's camera manager registered.
        shadowOf(camera(activity)).invokePreviewCallback(picture);

        // Waits up to 5 seconds for a new dialog or a finishing activity. Idling the main looper
        // runs what the decoder posts back, and the sleep gives the decoder time to work.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == before && !activity.isFinishing()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    /**
     * Reaches the camera through two private fields: the fragment's scanner, then its camera
     * manager's camera.
     */
    private static Camera camera(ScanActivity activity) {
        ScanFragment fragment = (ScanFragment) activity.getSupportFragmentManager().findFragmentByTag("scan_fragment");
        CaptureActivityHandler scanner = ReflectionHelpers.getField(fragment, "scanner");
        return ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
    }

    /**
     * Polls up to 5 seconds for a started Intent, running main-looper work between checks;
     * assertNotNull fails the test when none came.
     */
    private static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Polls up to 5 seconds for the view to show the text, then asserts it, so a timeout fails
     * showing the text last seen.
     */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, view.getText().toString());
    }
}
