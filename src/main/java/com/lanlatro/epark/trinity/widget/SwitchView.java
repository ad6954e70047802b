/*
 * Wraps SwitchCompat so that only toggles reach the listener. setOn goes through setChecked and
 * never passes through toggle, while CompoundButton's click handling calls toggle, which forwards
 * the new checked state.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch. setOn changes the state quietly; a tap by the user is reported to the listener.
 */
public class SwitchView extends SwitchCompat {
    private OnSwitchStateChangeListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        // Goes straight to setChecked and bypasses the overridden toggle, so the listener is not
        // told.
        setChecked(on);
    }

    @Override
    public void toggle() {
        // The state flips first, so isChecked below already returns the new value.
        super.toggle();
        if (listener != null) {
            listener.onSwitchStateChange(this, isChecked());
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(SwitchView view, boolean isChecked);
    }
}
