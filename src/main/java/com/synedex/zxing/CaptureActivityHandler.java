package com.synedex.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.synedex.zxing.camera.CameraManager;
import com.synedex.zxing.utils.BeepManager;
import com.synedex.zxing.utils.InactivityTimer;
import com.synedex.zxing.utils.ScanHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.Result;

/**
 * Binds the camera preview of a SurfaceView to a ScanHandler and passes decoded text to a listener.
 */
public abstract class CaptureActivityHandler implements SurfaceHolder.Callback {
	private boolean restartPending = true;
	private boolean surfaceReady = false;

	private Activity activity;
	private SurfaceView surfaceView;
	private View previewView;
	private OnCaptureListener resultListener;
	private ScanHandler handler;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CameraManager cameraManager;
	private Rect framingRect;

	private ScanHandler.DecodeListener decodeCallback;

	private boolean torchOn;

	private ClipboardManager clipboardManager;

	public CaptureActivityHandler(Activity activity, SurfaceView surfaceView, View previewView, OnCaptureListener listener) {
		this.activity = activity;
		this.surfaceView = surfaceView;
		this.previewView = previewView;
		this.resultListener = listener;

		inactivityTimer = new InactivityTimer(getActivity());
		beepManager = new BeepManager(getActivity());
	}

	protected abstract void requestCameraPermission(String permission);

	public Activity getActivity() {
		return activity;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public ScanHandler getHandler() {
		return handler;
	}

	public ClipboardManager getClipboardManager() {
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		}
		return clipboardManager;
	}

	public boolean isTorchOn() {
		return torchOn;
	}

	public void setTorch(boolean newSetting) {
		try {
			getCameraManager().setTorch(newSetting);
			torchOn = newSetting;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	public void setDecodeCallback(ScanHandler.DecodeListener decodeCallback) {
		this.decodeCallback = decodeCallback;
		if (handler != null && this.decodeCallback != null) handler.setDecodeListener(this.decodeCallback);
	}

	public Rect getFramingRect() {
		return framingRect;
	}

	public interface OnCaptureListener {
		void onCapture(CaptureActivityHandler captureActivityHandler, String result);
	}

	private int getStatusBarHeight() {
		int statusbarTotalHeight = 0;
		try {
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			String statusbarItemName = "status_bar_height";
			String statusbarStringName = localClass.getField(statusbarItemName).get(localObject).toString();
			int paramint = Integer.parseInt(statusbarStringName);
			statusbarTotalHeight = getActivity().getResources().getDimensionPixelSize(paramint);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return statusbarTotalHeight;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) return;
		if (!surfaceReady) {
			surfaceReady = true;
			int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
			if (result != PackageManager.PERMISSION_GRANTED) {
				String permission = Manifest.permission.CAMERA;
				requestCameraPermission(permission);
			} else {
				initCamera(holder);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void onResume() {
		if (cameraManager == null) {
			cameraManager = new CameraManager(getActivity().getApplication());
		}

		if (inactivityTimer != null) {
			inactivityTimer.onResume();
		}

		handler = null;
		if (surfaceReady) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceView.getHolder().removeCallback(this);
			surfaceView.getHolder().addCallback(this);
		}
	}

	public void onPause() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		if (inactivityTimer != null) {
			inactivityTimer.onPause();
		}

		if (beepManager != null) {
			beepManager.close();
		}

		if (cameraManager != null) {
			cameraManager.closeDriver();
		}

		if (!surfaceReady) {
			surfaceView.getHolder().removeCallback(this);
		}
	}

	public void onStop() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
	}

	/**
	 * 重新开启预览,2秒后生效
	 */
	public void restartPreviewAfterDelay() {
		restartPreviewAfterDelay(2000);
	}

	/**
	 * 重新开启预览
	 *
	 * @param delayMS
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (delayMS > 0 && handler != null && !restartPending) {
			if (handler.hasMessages(R.id.zxing_restart_preview)) {
				handler.removeMessages(R.id.zxing_restart_preview);
			}
			restartPending = true;
			handler.sendEmptyMessageDelayed(R.id.zxing_restart_preview, delayMS);
		}
	}

	/**
	 * 取消重新开启预览
	 */
	public void cancelRestartPreview() {
		if (handler != null && handler.hasMessages(R.id.zxing_restart_preview)) {
			handler.removeMessages(R.id.zxing_restart_preview);
			restartPending = false;
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager != null && !cameraManager.isOpen()) {
			try {
				cameraManager.openDriver(surfaceHolder);
				if (handler == null) {
					handler = new ScanHandler(this, cameraManager, 768);
					if (decodeCallback != null) handler.setDecodeListener(decodeCallback);
				}
				calculateFramingRect();
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	private void calculateFramingRect() {
		int cameraResolutionX = cameraManager.getCameraResolution().y;
		int cameraResolutionY = cameraManager.getCameraResolution().x;

		int[] contentLocation = new int[2];
		previewView.getLocationInWindow(contentLocation);
		int snipRectLeft = contentLocation[0];
		int snipRectTop = contentLocation[1];
		int snipRectWidth = previewView.getWidth();
		int snipRectHeight = previewView.getHeight();
		int surfaceWidth = surfaceView.getWidth();
		int surfaceHeight = surfaceView.getHeight();
		snipRectLeft = snipRectLeft * cameraResolutionX / surfaceWidth;
		snipRectTop = snipRectTop * cameraResolutionY / surfaceHeight;
		snipRectWidth = snipRectWidth * cameraResolutionX / surfaceWidth;
		snipRectHeight = snipRectHeight * cameraResolutionY / surfaceHeight;
		framingRect = new Rect(snipRectLeft, snipRectTop, snipRectLeft + snipRectWidth, snipRectTop + snipRectHeight);
	}

	/**
	 * A valid barcode has been found.
	 *
	 * @param result The contents of the barcode.
	 * @param bundle Extra / configuration info with the result.
	 */
	public void handleDecode(Result result, Bundle bundle) {
		if (inactivityTimer != null) {
			inactivityTimer.onActivity();
		}
		if (beepManager != null) {
			beepManager.playBeepSoundAndVibrate();
		}

		if (framingRect != null) {
			bundle.putInt("width", framingRect.width());
			bundle.putInt("height", framingRect.height());
		}

		String data = result.getText();
		bundle.putString("result", data);

		restartPending = false;

		if (resultListener != null) {
			resultListener.onCapture(this, data);
		}
	}

}
