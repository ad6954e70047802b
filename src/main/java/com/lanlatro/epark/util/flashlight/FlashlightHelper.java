/*
 * Turns the torch of the first camera the CameraManager lists on or off; with no cameras it does
 * nothing, and a CameraAccessException is rethrown unchecked as IllegalStateException.
 */
package com.lanlatro.epark.util.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * 手电筒开关。
 */
public class FlashlightHelper {

    public void setFlashlight(Context context, boolean on) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
