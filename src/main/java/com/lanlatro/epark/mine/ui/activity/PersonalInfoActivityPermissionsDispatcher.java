package com.lanlatro.epark.mine.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of PersonalInfoActivity, as the PermissionsDispatcher annotations on it name it:
 * openCameraWithPermission runs once the permissions are held; otherwise showCameraRationale is
 * shown first when the system asks for a rationale, and a refusal goes to
 * onCameraPermissionDenied, or to onCameraPermissionNeverAskAgain when the system will not ask
 * again.
 */
final class PersonalInfoActivityPermissionsDispatcher {

    /**
     * Any other request code reaching onRequestPermissionsResult is ignored, so the activity's
     * other permission requests need codes other than 0.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * The camera path needs both the camera and storage reads. Holding only one still leads to the
     * request.
     */
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private PersonalInfoActivityPermissionsDispatcher() {
    }

    /**
     * This is called instead of openCameraWithPermission so that the call is checked first.
     */
    static void openCameraWithPermissionWithPermissionCheck(PersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openCameraWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // The request is deferred until the rationale calls proceed; cancel counts as a
            // denial.
            target.showCameraRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * The activity has to forward its own onRequestPermissionsResult here, or a grant never
     * reaches openCameraWithPermission.
     */
    static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCameraWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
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
        private final WeakReference<PersonalInfoActivity> weakTarget;

        private RationaleRequest(PersonalInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PersonalInfoActivity target = weakTarget.get();
            // If the activity has already been collected, proceeding does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PersonalInfoActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale takes the same path as refusing in the system dialog.
            target.onCameraPermissionDenied();
        }
    }
}
