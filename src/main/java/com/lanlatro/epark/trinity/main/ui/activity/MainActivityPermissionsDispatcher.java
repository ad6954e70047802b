package com.lanlatro.epark.trinity.main.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of MainActivity, as the PermissionsDispatcher annotations on it name it:
 * storageWithPermission runs once the permissions are held; otherwise showStorageRationale is
 * shown first when the system asks for a rationale, and a refusal goes to onStorageDenied, or to
 * onStorageNeverAskAgain when the system will not ask again.
 */
final class MainActivityPermissionsDispatcher {

    /**
     * Code 0 is only distinct within MainActivity, so only that activity's results may be passed
     * to onRequestPermissionsResult here.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    /**
     * Call this instead of storageWithPermission, so the permission check and request come first.
     */
    static void storageWithPermissionWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.storageWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showStorageRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Must be forwarded from MainActivity's own onRequestPermissionsResult. Any other request code
     * is ignored.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.storageWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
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
        private final WeakReference<MainActivity> weakTarget;

        private RationaleRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            // Does nothing once the activity has been collected, so a late answer to the rationale
            // is dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            // A cancelled rationale counts as a denial, not as never-ask-again.
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
