package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests run-time permissions for a fragment; the fragment passes the results back
 * through handleResult.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE_DEFAULT = 1;
    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(Fragment fragment, String[] permissions) {
        // Always uses code 1, so these results cannot be told apart from other requests with code
        // 1.
        fragment.requestPermissions(permissions, REQUEST_CODE_DEFAULT);
    }

    /**
     * Returns true when every permission is already granted; otherwise requests the missing ones
     * with the given code and returns false.
     */
    public boolean checkOrRequestPermissions(Fragment fragment, int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, including permissions already granted.
                fragment.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * True when every requested permission was granted.
     */
    public boolean handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, and it counts as a refusal.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // requestCode and permissions are not checked; only the grant results decide.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
