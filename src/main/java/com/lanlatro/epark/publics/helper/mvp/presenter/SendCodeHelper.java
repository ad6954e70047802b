/*
 * Runs a 60-second countdown on a verification-code button. start disables the button and shows
 * the remaining seconds; stop cancels the timer, re-enables the button and restores its text. The
 * timer, the counting flag and the text saved on the first start are shared by both paths.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 获取验证码按钮的 60 秒倒计时。
 */
public class SendCodeHelper extends BasePresenter<DataView, BaseView> implements CountdownView {
    private static final long COUNT_MILLIS = 60 * 1000;
    private final TextView codeButton;
    /**
     * Saved once, on the first start, and then reused, so a restart mid-count does not capture a
     * text such as "42s" as the original.
     */
    private CharSequence buttonText;
    private CountDownTimer timer;
    private boolean counting;

    public SendCodeHelper(Activity activity, DataView view, BaseView model, TextView codeButton) {
        super(activity, view, model);
        this.codeButton = codeButton;
    }

    @Override
    public void setCountdownRunning(boolean running) {
        if (running) {
            start();
        } else {
            stop();
        }
    }

    public void setCountingDown(boolean countingDown) {
        setCountdownRunning(countingDown);
    }

    public boolean isCountingDown() {
        return counting;
    }

    public boolean isCounting() {
        return counting;
    }

    private void start() {
        // Stopping first cancels any running timer, so two timers never write to the button at
        // once.
        stop();
        if (buttonText == null) {
            buttonText = codeButton.getText();
        }
        counting = true;
        codeButton.setEnabled(false);
        timer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59500 ms left shows "59s" and 999 ms shows
                // "0s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Finishing takes the same path as a manual stop, so the button is re-enabled and
                // its text restored.
                stop();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        counting = false;
        codeButton.setEnabled(true);
        if (buttonText != null) {
            codeButton.setText(buttonText);
        }
    }

    @Override
    public void detach() {
        // Cancels the timer so no tick touches the button after detach. Unlike stop, this leaves
        // the button state and the counting flag as they are.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.detach();
    }
}
