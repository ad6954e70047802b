package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of SelectCityActivity, as the PermissionsDispatcher annotations on it name it:
 * initHelper runs once the permissions are held; otherwise showRationale is shown first when the
 * system asks for a rationale, and a refusal goes to onLocationPermissionDenied, or to
 * onLocationPermissionNeverAskAgain when the system will not ask again.
 */
final class SelectCityActivityPermissionsDispatcher {

    /**
     * The request sent here is matched by this code in onRequestPermissionsResult; results for
     * other codes are ignored.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private SelectCityActivityPermissionsDispatcher() {
    }

    static void initHelperWithPermissionCheck(SelectCityActivity target) {
        // When the permission is already held, initHelper runs at once with no prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.initHelper();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new RationaleRequest(target));
        } else {
            // Without a rationale, the system prompt is shown directly.
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(SelectCityActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initHelper();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onLocationPermissionNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is handed to showRationale. proceed asks the system, while cancel counts as a refusal.
     */
    private static final class RationaleRequest implements PermissionRequest {

        /**
         * Weak, so a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<SelectCityActivity> weakTarget;

        private RationaleRequest(SelectCityActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SelectCityActivity target = weakTarget.get();
            // If the activity is already gone, nothing happens.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SelectCityActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionDenied();
        }
    }
}
