package com.lanlatro.epark.login.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of GuideActivity, as the PermissionsDispatcher annotations on it name it:
 * onPermissionGranted runs once the permissions are held; otherwise onShowRationale is shown first
 * when the system asks for a rationale, and a refusal goes to onPermissionDenied, or to
 * onNeverAskAgain when the system will not ask again.
 */
final class GuideActivityPermissionsDispatcher {

    /**
     * A single request code; onRequestPermissionsResult ignores every other code.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * All three are requested together, and the granted path needs all three held.
     */
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION"};

    private GuideActivityPermissionsDispatcher() {
    }

    static void onPermissionGrantedWithPermissionCheck(GuideActivity target) {
        // Already held, so no dialog is shown and the granted path runs at once.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // The activity shows its explanation, then calls proceed or cancel on the request.
            target.onShowRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(GuideActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every result in grantResults must be granted; one refusal sends the flow to the
                // branches below.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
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
        private final WeakReference<GuideActivity> weakTarget;

        private RationaleRequest(GuideActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GuideActivity target = weakTarget.get();
            // The activity may be gone by the time the user answers; then nothing happens.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            GuideActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
