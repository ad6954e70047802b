package com.lanlatro.epark.near.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of ParkBerthDetailActivity, as the PermissionsDispatcher annotations on it name
 * it: onLocationPermissionGranted runs once the permissions are held; otherwise
 * onLocationRationale is shown first when the system asks for a rationale, and a refusal goes to
 * onLocationPermissionDenied, or to onLocationNeverAskAgain when the system will not ask again.
 */
final class ParkBerthDetailActivityPermissionsDispatcher {

    /**
     * Results with any other request code are ignored, so the activity's other permission requests
     * must use a different code.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Only coarse location is asked for. A fine location grant is not checked for here.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private ParkBerthDetailActivityPermissionsDispatcher() {
    }

    /**
     * The activity calls this instead of onLocationPermissionGranted, so the permission is checked
     * first.
     */
    static void onLocationPermissionGrantedWithPermissionCheck(ParkBerthDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // The request waits until the rationale calls proceed; cancel counts as a denial.
            target.onLocationRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * The activity must forward its onRequestPermissionsResult here, or a grant never reaches
     * onLocationPermissionGranted.
     */
    static void onRequestPermissionsResult(ParkBerthDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationPermissionDenied();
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
        private final WeakReference<ParkBerthDetailActivity> weakTarget;

        private RationaleRequest(ParkBerthDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ParkBerthDetailActivity target = weakTarget.get();
            // If the activity has been collected, proceeding does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            ParkBerthDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale counts as a denial, not as never ask again.
            target.onLocationPermissionDenied();
        }
    }
}
