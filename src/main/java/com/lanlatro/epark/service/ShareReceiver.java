/*
 * Turns three share-result broadcast actions into calls on a ShareListener. register subscribes
 * this receiver to all three actions on the given context, and unregister removes it. onReceive
 * calls onSuccess, onCancel or onFailed to match the action and ignores anything else.
 */
package com.lanlatro.epark.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShareReceiver extends BroadcastReceiver {
    public final static String shareSuccessAction = "com.lanlatro.epark.ACTION_SHARE_SUCCESS";
    public final static String shareCancelAction = "com.lanlatro.epark.ACTION_SHARE_CANCEL";
    public final static String shareFailedAction = "com.lanlatro.epark.ACTION_SHARE_FAILED";

    private ShareListener shareListener;

    /**
     * The listener is used without a null check in onReceive, so it must be non-null.
     */
    public ShareReceiver(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void onSuccess();

        void onCancel();

        void onFailed();
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(shareSuccessAction);
        intentFilter.addAction(shareCancelAction);
        intentFilter.addAction(shareFailedAction);
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        // Must pair with an earlier register on the same context; the platform throws if this
        // receiver isn't registered there.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null string throws, so intents without an action are dropped here first.
        if (action == null) {
            return;
        }
        switch (action) {
            case shareSuccessAction:
                shareListener.onSuccess();
                break;
            case shareCancelAction:
                shareListener.onCancel();
                break;
            case shareFailedAction:
                shareListener.onFailed();
                break;
            default:
                break;
        }
    }
}
