/*
 * Routes MainActivity's two permission requests through one pattern. The activity calls
 * checkAppUpdate or showUpdateDialog. The request code is then carried either by a system request
 * or by a Request object handed to the rationale method. The activity passes the system result
 * back to onPermissionResult, which picks the callback by that code. No state is kept between
 * calls; the request code alone links a result to its flow.
 */
package com.lanlatro.epark.main.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of MainActivity, as the PermissionsDispatcher annotations on it name it:
 * location when the screen starts (checkAppUpdate) and storage before an update is shown
 * (showUpdateDialog). Each runs its permitted method once the permission is held; otherwise the
 * rationale is shown first when the system asks for one, and a refusal goes to the denied or the
 * never-ask method.
 */
final class MainActivityHelper {

    /**
     * The two codes must differ, because onPermissionResult and Request.cancel tell the flows
     * apart by them alone.
     */
    private static final int REQUEST_LOCATION = 0;
    private static final int REQUEST_STORAGE = 1;

    private static final String[] PERMISSIONS_LOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityHelper() {
    }

    static void checkAppUpdate(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_LOCATION)) {
            target.onLocationPermitted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_LOCATION)) {
            target.showLocationRationale(new Request(target, PERMISSIONS_LOCATION, REQUEST_LOCATION));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    static void showUpdateDialog(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.onStoragePermitted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            target.showStorageRationale(new Request(target, PERMISSIONS_STORAGE, REQUEST_STORAGE));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * Must receive the arguments of the activity's onRequestPermissionsResult; other request codes
     * fall through the default branch untouched.
     */
    static void onPermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_LOCATION)) {
                    target.onLocationNeverAsk();
                } else {
                    target.onLocationDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                    target.onStorageNeverAsk();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class Request implements PermissionRequest {

        /**
         * Weak, so a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<MainActivity> weakTarget;
        private final String[] permissions;
        private final int requestCode;

        private Request(MainActivity target, String[] permissions, int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        /**
         * Asks again with the saved code, so the answer returns through onPermissionResult like a
         * direct request.
         */
        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            // The activity may already be collected while the rationale was pending; then the
            // request is dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, requestCode);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            // Any code other than REQUEST_LOCATION is treated as storage, which holds while only
            // the two codes exist.
            if (requestCode == REQUEST_LOCATION) {
                target.onLocationDenied();
            } else {
                target.onStorageDenied();
            }
        }
    }
}
