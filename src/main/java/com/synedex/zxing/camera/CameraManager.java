package com.synedex.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a SurfaceHolder in portrait, and hands single
 * preview frames to a Handler for decoding.
 */
public class CameraManager {
	private final Context context;
	private Camera camera;
	private Point cameraResolution;
	private boolean previewing;

	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Taken and cleared so one request delivers one frame; a frame after stopPreview or
			// closeDriver finds null and is dropped.
			Handler handler = previewHandler;
			previewHandler = null;
			if (handler != null) {
				handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
			}
		}
	};

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// Opens the first back-facing camera and returns null when there is none.
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No back camera");
			}
			camera = theCamera;
		}
		// With a camera already open, only the preview holder and parameters are applied again.
		theCamera.setPreviewDisplay(holder);

		Camera.Parameters parameters = theCamera.getParameters();
		Camera.Size size = findPreviewSize(parameters);
		parameters.setPreviewSize(size.width, size.height);
		if (parameters.getSupportedFocusModes() != null
				&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		theCamera.setParameters(parameters);
		// 竖屏显示
		theCamera.setDisplayOrientation(90);

		// Read back after setParameters so cameraResolution is the size the camera actually
		// applied.
		Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
		cameraResolution = new Point(previewSize.width, previewSize.height);
	}

	/**
	 * The supported preview size closest to the screen's shape (taken in landscape, as the camera
	 * delivers it); among equal shapes the larger one.
	 */
	private Camera.Size findPreviewSize(Camera.Parameters parameters) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double screenRatio = (double) Math.max(metrics.widthPixels, metrics.heightPixels)
				/ Math.min(metrics.widthPixels, metrics.heightPixels);
		// Kept only when no size is supported, since any listed size beats Double.MAX_VALUE.
		Camera.Size best = parameters.getPreviewSize();
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			double diff = Math.abs((double) size.width / size.height - screenRatio);
			// Example: screen 1920x1080 (ratio 1.78): 1280x720 beats 640x480 (1.33); an
			// equal-shape 1920x1080 would beat 1280x720 by area.
			if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
			previewHandler = null;
		}
	}

	public synchronized void startPreview() {
		// previewing keeps startPreview from running twice.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
			previewHandler = null;
		}
	}

	/**
	 * Sends the next preview frame to the handler as message.what = message, arg1/arg2 = frame
	 * width/height (landscape), obj = the NV21 data.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			// One-shot: the camera drops the callback after one frame, so each frame needs a new
			// request.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public synchronized void setTorch(boolean newSetting) {
		// Precondition: the camera is open.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * Preview size as the camera delivers it: x is the long (landscape) side.
	 */
	public Point getCameraResolution() {
		// Null until openDriver has run.
		return cameraResolution;
	}
}
