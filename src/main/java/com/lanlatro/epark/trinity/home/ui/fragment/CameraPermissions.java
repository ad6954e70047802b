/*
 * Routes a camera permission request for FastRoadFragment. If the camera permission is already
 * held, target.turnFlashlight runs at once; otherwise the fragment either shows a rationale or
 * asks the system. The system's answer comes back through handleCameraPermissionResult, which only
 * acts on REQUEST_CAMERA. The rationale path gives the fragment a CameraPermissionRequest, whose
 * proceed or cancel later finishes the flow.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissions {
  /**
   * Request code passed to requestPermissions, and the only code the result handler reacts to.
   */
  private static final int REQUEST_CAMERA = 17;
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

  private CameraPermissions() {
  }

  static void requestCameraPermission(FastRoadFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.turnFlashlight();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new CameraPermissionRequest(target));
    } else {
      target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
  }

  static void handleCameraPermissionResult(FastRoadFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // When the app targets an SDK below M, the grant array is not relied on: the held
        // permission is checked directly, and a missing one counts as a denial.
        if (((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)))) {
          target.onCameraPermissionDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.turnFlashlight();
        } else {

          // After a denial, no rationale being shown means the user chose never to be asked again,
          // so that case gets its own callback.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly so a pending rationale does not keep a destroyed fragment alive;
   * proceed and cancel do nothing once it has been collected.
   */
  private static final class CameraPermissionRequest implements PermissionRequest {
    private final WeakReference<FastRoadFragment> weakTarget;

    private CameraPermissionRequest(FastRoadFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      FastRoadFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      FastRoadFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
