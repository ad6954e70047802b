/*
 * Drives the runtime request for coarse location for the map fragment and reports the outcome back
 * through the fragment's callbacks. checkLocationPermission has three paths: it locates at once if
 * the permission is held, hands the fragment a pending request to proceed or cancel when a
 * rationale should be shown, or else asks the system directly. The fragment is expected to pass
 * the system's answer to handleRequestResult. Both paths share the one permission array and
 * request code, so a result is only recognised if it carries that code.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapLifePermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Request code matched in handleRequestResult; results arriving with any other code fall
     * through the switch and are ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 11;

    private MapLifePermissionHelper() {

    }

    static void checkLocationPermission(MapLifeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.locateWithPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                fragment.showLocationRationale(new MapLifePermissionRequest(fragment));
            } else {
                fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
            }
        }
    }


    static void handleRequestResult(MapLifeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // For a target SDK below 23 the grant array is not consulted; the helper re-checks
                // the held permission instead and reports denial if it is missing, otherwise it
                // goes on to the grant results.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    fragment.onLocationDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        fragment.locateWithPermission();
                    } else {
                        // Denied with no rationale to show means the user has turned off future
                        // prompts, so the fragment gets the never-ask-again callback instead of a
                        // plain denial.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                            fragment.onLocationNeverAskAgain();
                        } else {
                            fragment.onLocationDenied();
                        }
                    }
                }
                break;
        }
    }

    private static final class MapLifePermissionRequest implements PermissionRequest {

        /**
         * Weak reference so a pending rationale does not keep the fragment alive; proceed and
         * cancel both do nothing once it has been collected.
         */
        private final WeakReference<MapLifeFragment> fragmentRef;

        private MapLifePermissionRequest(MapLifeFragment fragment) {
            this.fragmentRef = new WeakReference<MapLifeFragment>(fragment);
        }

        @Override
        public void proceed() {
            MapLifeFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            MapLifeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onLocationDenied();
        }
    }
}
