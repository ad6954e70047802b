package com.lanlatro.epark.trinity.parking.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of MonthCardSearchActivity, as the PermissionsDispatcher annotations on it name
 * it: initHelper runs once the permissions are held; otherwise showLocationRationale is shown
 * first when the system asks for a rationale, and a refusal goes to onLocationDenied, or to
 * onLocationNeverAskAgain when the system will not ask again.
 */
final class MonthCardSearchActivityPermissionsDispatcher {

    /**
     * Code 0 is only distinct within MonthCardSearchActivity, so only that activity's results may
     * be passed to onRequestPermissionsResult here.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private MonthCardSearchActivityPermissionsDispatcher() {
    }

    /**
     * Call this instead of initHelper, so location access is checked and requested first.
     */
    static void initHelperWithPermissionCheck(MonthCardSearchActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.initHelper();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showLocationRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Must be forwarded from the activity's own onRequestPermissionsResult. Any other request code
     * is ignored.
     */
    static void onRequestPermissionsResult(MonthCardSearchActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initHelper();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class RationaleRequest implements PermissionRequest {

        /**
         * Weak, so a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<MonthCardSearchActivity> weakTarget;

        private RationaleRequest(MonthCardSearchActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MonthCardSearchActivity target = weakTarget.get();
            // Does nothing once the activity has been collected, so a late answer to the rationale
            // is dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MonthCardSearchActivity target = weakTarget.get();
            // A cancelled rationale counts as a denial, not as never-ask-again.
            if (target == null) return;
            target.onLocationDenied();
        }
    }
}
