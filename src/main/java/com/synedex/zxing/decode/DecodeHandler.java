/*
 * Links preview frames to the decoder: CameraManager.requestPreviewFrame can target this handler
 * with DECODE, putting the frame width, height and NV21 data in arg1, arg2 and obj. handleMessage
 * runs FrameDecoder on this handler's looper and sends exactly one reply per frame to
 * resultHandler, which handles it on its own thread.
 */
package com.synedex.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.synedex.zxing.CaptureActivityHandler;

/**
 * Runs on the decode thread: decodes each preview frame it is sent and answers the scan handler
 * with DECODE_SUCCEEDED (obj = Result) or DECODE_FAILED.
 */
public class DecodeHandler extends Handler {
	public static final int DECODE = 1;
	public static final int DECODE_SUCCEEDED = 2;
	public static final int DECODE_FAILED = 3;

	private final Handler resultHandler;
	private final CaptureActivityHandler activity;
	private final FrameDecoder decoder;

	public DecodeHandler(Looper looper, Handler resultHandler, CaptureActivityHandler activity, int decodeMode) {
		super(looper);
		this.resultHandler = resultHandler;
		this.activity = activity;
		// decodeMode selects barcode formats, QR code or both, as FrameDecoder reads it.
		this.decoder = new FrameDecoder(decodeMode);
	}

	@Override
	public void handleMessage(Message message) {
		// Messages with any other what are ignored and get no reply.
		if (message.what != DECODE) {
			return;
		}
		// The framing rect is read from the activity handler for every frame, so a change applies
		// from the next frame; a null rect searches the whole frame.
		Result result = decoder.decode((byte[]) message.obj, message.arg1, message.arg2, activity.getFramingRect());
		if (result != null) {
			Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
		}
	}
}
