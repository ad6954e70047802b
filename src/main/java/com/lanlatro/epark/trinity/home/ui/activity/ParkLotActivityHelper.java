/*
 * Drives the runtime request for coarse location on behalf of FastParkLotActivity, calling back
 * into the activity with the outcome. checkLocationPermission either proceeds at once, asks the
 * activity to show a rationale, or starts the system request. The activity must forward the
 * request result to onLocationPermissionResult, which maps it to initHelper, onLocationDenied or
 * onLocationNeverAskAgain. Both methods use the same request code and permission array, and that
 * shared state is what ties the request to its result.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.lanlatro.epark.trinity.home.presenter.FastParkLotPresenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permissions for {@link FastParkLotActivity}
 */
final class ParkLotActivityHelper {
    /**
     * This code is matched in onLocationPermissionResult. Results that carry any other code are
     * ignored there.
     */
    private static final int REQUEST_LOCATION = 15;
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    private ParkLotActivityHelper() {
    }

    /**
     * Check the location permission.
     */
    static <T extends FastParkLotPresenter> void checkLocationPermission(FastParkLotActivity<T> target) {
        // When the permission is already held, the activity continues straight to initHelper and
        // no dialog is shown.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.initHelper();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                // The activity shows its own explanation first. The request object it receives
                // either restarts the system request or reports a denial.
                target.showLocationRationale(new LocationPermissionRequest<>(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }
    }

    /**
     * Handling of result of location permission.
     */
    static <T extends FastParkLotPresenter> void onLocationPermissionResult(FastParkLotActivity<T> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // When the app targets an SDK below 23, the grant array is not used. The real
                // permission state is checked instead, and if coarse location is missing the
                // result counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                    return;
                }
                // verifyPermissions reports whether every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initHelper();
                } else {
                    // After a refusal, if the system no longer offers a rationale, the user chose
                    // never to be asked again. Otherwise this is a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request to ask for the location permission again.
     */
    private static final class LocationPermissionRequest<T extends FastParkLotPresenter> implements PermissionRequest {
        /**
         * The activity is held only weakly, so a pending rationale dialog does not keep a finished
         * activity alive. Both callbacks do nothing once the activity has been collected.
         */
        private final WeakReference<FastParkLotActivity<T>> target;

        private LocationPermissionRequest(FastParkLotActivity<T> target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FastParkLotActivity<T> target = this.target.get();
            if (target != null)
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

        @Override
        public void cancel() {
            FastParkLotActivity<T> target = this.target.get();
            if (target != null)
                target.onLocationDenied();
        }
    }
}
