/*
 * Runs the coarse-location runtime permission flow for ParkListActivity. requestLocation either
 * calls initHelper at once, asks the activity to show a rationale, or asks the system.
 * onRequestPermissionsResult maps the answer to initHelper, the denied callback or the
 * never-ask-again callback. The activity has to forward its own onRequestPermissionsResult here,
 * or the flow never finishes after the system dialog.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParkListLocationPermissions {
    /**
     * Request code 10 tags the system dialog, so onRequestPermissionsResult ignores answers that
     * belong to other requests.
     */
    private static final int requestCode = 0xa;
    private static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private ParkListLocationPermissions() {
    }

    static void requestLocation(ParkListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.initHelper();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                activity.showLocationRationale(new LocationPermissionRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, locationPermissions, requestCode);
            }
        }
    }

    static void onRequestPermissionsResult(ParkListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case ParkListLocationPermissions.requestCode:
                // Apps targeting below API 23 get no real runtime answer, so the granted state is
                // read directly instead of trusting grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
                    activity.onLocationPermissionDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.initHelper();
                    } else {
                        // After a denial, Android reports no rationale to show when the user chose
                        // not to be asked again, so that case gets its own callback.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                            activity.onLocationPermissionNeverAskAgain();
                        } else {
                            activity.onLocationPermissionDenied();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showLocationRationale so the activity can later continue or abort the request. The
     * weak reference lets the activity be collected if it is gone before the user answers, and
     * then proceed and cancel do nothing.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<ParkListActivity> activityRef;

        private LocationPermissionRequest(ParkListActivity activity) {
            this.activityRef = new WeakReference<ParkListActivity>(activity);
        }

        @Override
        public void proceed() {
            ParkListActivity activity = activityRef.get();
            if(activity !=null){
                ActivityCompat.requestPermissions(activity, locationPermissions, requestCode);
            }
        }

        @Override
        public void cancel() {
            ParkListActivity activity = activityRef.get();
            if(activity !=null){
                activity.onLocationPermissionDenied();
            }
        }
    }
}
