package com.synedex.zxing.utils;

import com.synedex.zxing.R;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.Result;
import com.synedex.zxing.CaptureActivityHandler;
import com.synedex.zxing.camera.CameraManager;
import com.synedex.zxing.decode.DecodeHandler;

/**
 * Main-thread side of a scan: starts the preview, feeds preview frames to a decode thread one at a
 * time until a code is found, then hands the result to the CaptureActivityHandler and waits for
 * R.id.zxing_restart_preview to scan again.
 */
public class ScanHandler extends Handler {

	public enum State {
		/** 预览中，正在识别 */
		PREVIEW,
		/** 已识别，等待重新开始 */
		SUCCESS,
		/** 已停止 */
		DONE
	}

	public interface DecodeListener {
		void onScanStateChanged(State state);

		/**
		 * A frame held no code: the scan goes on.
		 */
		void showScanTips();
	}

	private final CaptureActivityHandler activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private DecodeListener decodeListener;
	/**
	 * This is null until the constructor's restartPreviewAndDecode sets PREVIEW.
	 */
	private State state;

	/**
	 * @param decodeMode FrameDecoder.BARCODE_MODE, QRCODE_MODE or both or-ed (768)
	 */
	public ScanHandler(CaptureActivityHandler activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		// Frames are decoded on their own thread, and its DecodeHandler answers to this handler on
		// the main thread.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, activity, decodeMode);

		// The preview must run before the first frame is requested.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	public void setDecodeListener(DecodeListener decodeListener) {
		this.decodeListener = decodeListener;
		// The new listener learns the current state at once. A null listener throws
		// NullPointerException here.
		decodeListener.onScanStateChanged(state);
	}

	private void setState(State state) {
		this.state = state;
		if (decodeListener != null) {
			decodeListener.onScanStateChanged(state);
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.zxing_restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == DecodeHandler.DECODE_SUCCEEDED) {
			// No further frame is requested here, so the scan rests in SUCCESS until
			// zxing_restart_preview arrives.
			setState(State.SUCCESS);
			activity.handleDecode((Result) message.obj, message.getData());
		} else if (message.what == DecodeHandler.DECODE_FAILED) {
			if (decodeListener != null) {
				decodeListener.showScanTips();
			}
			// The next frame is asked for only after the last one failed, which keeps at most one
			// frame in the decoder.
			cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
		}
	}

	private void restartPreviewAndDecode() {
		// This guard stops a restart during PREVIEW from putting a second frame in flight.
		if (state != State.PREVIEW) {
			setState(State.PREVIEW);
			cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
		}
	}

	/**
	 * DONE is set first, then the preview stops, and the decode thread gets up to 500 ms to end.
	 * Answers it already queued are then dropped, so none is handled after quitting.
	 */
	public void quitSynchronously() {
		setState(State.DONE);
		cameraManager.stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DecodeHandler.DECODE_SUCCEEDED);
		removeMessages(DecodeHandler.DECODE_FAILED);
		removeMessages(R.id.zxing_restart_preview);
	}
}
