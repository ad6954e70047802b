/*
 * A modal progress dialog whose show and dismiss calls are counted, so that overlapping callers
 * share one window. Each show increments the counter and displays the dialog only if it isn't
 * already showing. Each dismiss decrements the counter and closes the window only once the counter
 * reports empty. Content comes from the progress_dialog layout, setMessage updates its text view,
 * and key-up events go first to an optional listener.
 */
package com.lanlatro.epark.publics.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 进度条对话框
 * 
 */
public class ProgressDialog extends Dialog {
	
	private KeyUpListener keyUpListener;
	private ImageView progressImage;
	private long lastShowTime;
	private AnimationDrawable animation = null;
	private ProgressCounter progressCounter = null;
    private final int durationMs = 1500;
	/**
	 * Touches outside the window are ignored, which leaves closing to dismiss.
	 */
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
        this.progressCounter = new ProgressCounter();

        setContentView(R.layout.progress_dialog);

		setCanceledOnTouchOutside(false);
	}

	public ProgressDialog(Context context) {
		this(context, R.style.ProgressDialog);
	}

	@Override
	public void show() {
        // The count rises on every call, even when the dialog is already visible, so each show
        // needs a matching dismiss.
        progressCounter.increment();
		if(!isShowing()) {
			// Exceptions from showing or dismissing the window are printed and swallowed, so
			// callers never see them.
			try {
				super.show();
			}catch (Exception e){
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	@Override
	public void dismiss() {
        progressCounter.decrement();
        if (progressCounter.isEmpty()){
			try {
				super.dismiss();
			}catch (Exception e){
				ThrowableExtension.printStackTrace(e);
			}
        }
	}

	public void startAnimation(Context context) {
		animation = (AnimationDrawable) progressImage.getBackground();
		animation.setOneShot(false);
		animation.start();
	}

	/**
	 * Does nothing if the layout has no text_progress view.
	 */
	public void setMessage(String message) {
		TextView v = (TextView) findViewById(R.id.text_progress);
		if (v != null)
			v.setText(message);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A true return from the listener consumes the event; otherwise the default Dialog
		// handling runs, which includes cancelling on the back key.
		if (keyUpListener != null && keyUpListener.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void setKeyUpListener(KeyUpListener l) {
		this.keyUpListener = l;
	}

	public interface KeyUpListener {
		boolean onKeyUp(int keyCode, KeyEvent event);
	}

}
