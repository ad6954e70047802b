/*
 * Opens the screen tied to an item flag; only ITEM_MINE_PARK_RECORD starts an activity, and a null
 * flag or any other flag does nothing.
 */
package com.lanlatro.epark.configure.controls;

import android.content.Context;
import android.content.Intent;

import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;

public class IntentControls {

    public void openItemActivity(Context context,String flag) {
        if (flag != null) {
            switch (flag) {
                case "ITEM_MINE_PARK_RECORD":
                    context.startActivity(new Intent(context, RefreshStopRecordingActivity.class));
                    break;
            }
        }
    }
}
