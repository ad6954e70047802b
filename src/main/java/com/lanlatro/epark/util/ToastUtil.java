/*
 * Shows short toasts through one shared Toast and writes debug and info logs with the tag
 * "TagUtil". Every toast method ends in showToast(String), and the context arguments are ignored
 * in favor of the application instance.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanlatro.epark.EparkApplication;

public class ToastUtil {
	private static final String TAG = "TagUtil";
	/**
	 * Shared across calls: created on first use, then reused so a new message replaces the current
	 * one instead of queuing.
	 */
	static Toast toast;

	public static void showToastWithContext(Context context, String message) {
		showToast(message);
	}

	/**
	 * Creates and updates a Toast, so it needs a thread with a Looper, normally the main thread.
	 */
	public static void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(EparkApplication.getInstance(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showToast(Context context, String message) {
		showToast(message);
	}

	public static void show(String message) {
		showToast(message);
	}

	public static void show(Context context, String message) {
		showToast(message);
	}

	public static void showMessage(String message) {
		showToast(message);
	}

	public static void showDebug(String message) {
		// String.valueOf turns a null message into "null" before logging.
		Log.d(TAG, String.valueOf(message));
	}

	public static void showDebugLong(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void log(Class<?> clazz, String message) {
		// Uses the class's simple name as the tag instead of TAG.
		Log.d(clazz.getSimpleName(), String.valueOf(message));
	}

	public static void logDebug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logInfo(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	/**
	 * This and the three methods below have empty bodies, so their messages are not written
	 * anywhere.
	 */
	public static void logError(String message) {
	}

	public static void logInfoForClass(Class<?> clazz, String message) {
	}

	public static void logException(String message) {
	}

	public static void logErrorForClass(Class<?> clazz, String message) {
	}
}
