/*
 * Runs the coarse-location request for ParkNearViewFragment. checkLocationPermission grants at
 * once, shows the rationale with a LocationPermissionRequest, or asks the system. The fragment
 * must pass its permission result to handleRequestResult, which matches request code 11. Requests
 * go through the fragment rather than the activity, so the answer comes back to the fragment's own
 * result callback.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionDispatchHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final int REQUEST_CODE_LOCATION = 11;

    private PermissionDispatchHelper() {

    }

    static void checkLocationPermission(ParkNearViewFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.onLocationPermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                fragment.showRationale(new LocationPermissionRequest(fragment));
            } else {
                fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
            }
        }
    }


    static void handleRequestResult(ParkNearViewFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // For apps targeting below API 23 the grant array is not relied on; the held
                // permission is checked directly and a missing one counts as denied.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    fragment.onLocationPermissionDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        fragment.onLocationPermissionGranted();
                    } else {
                        // A refusal with no rationale wanted means never ask again.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                            fragment.onLocationNeverAskAgain();
                        } else {
                            fragment.onLocationPermissionDenied();
                        }
                    }
                }
                // Other request codes are ignored; the switch has no default.
                break;
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {

        private final WeakReference<ParkNearViewFragment> fragmentRef;

        private LocationPermissionRequest(ParkNearViewFragment fragment) {
            this.fragmentRef = new WeakReference<ParkNearViewFragment>(fragment);
        }

        @Override
        public void proceed() {
            ParkNearViewFragment fragment = fragmentRef.get();
            // A collected fragment ends the request silently.
            if (fragment == null)
                return;
            fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            ParkNearViewFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Declining the rationale counts as an ordinary denial, not as never ask again.
            fragment.onLocationPermissionDenied();
        }
    }
}
