/*
 * Adds per-item display settings (grid span size, a dot marker, a separator, recharge and pay
 * toggles) to the flag and show state that FlagConfigure provides. It also offers a static lookup
 * that other configuration classes use to find an item by flag in a list.
 */
package com.lanlatro.epark.configure.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class ItemConfigure extends FlagConfigure {
    private int spanSize;
    private boolean showDot = false;
    private boolean separateDown = false;
    /**
     * Recharge and pay default to true and the dot and separator default to false, so an item that
     * never sets them keeps these values.
     */
    private boolean showRecharge = true;
    private boolean showPay = true;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public boolean isSeparateDown() {
        return separateDown;
    }

    public void setSeparateDown(boolean separateDown) {
        this.separateDown = separateDown;
    }

    public boolean isShowRecharge() {
        return showRecharge;
    }

    public void setShowRecharge(boolean showRecharge) {
        this.showRecharge = showRecharge;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    /**
     * Does a linear scan and returns the first item whose flag matches. With duplicate flags the
     * earlier entry wins. A null or empty list, or a null or empty flag, returns null before any
     * scan.
     */
    @Nullable
    public static ItemConfigure getItemConfigure(List<ItemConfigure> list, String flag){
        if (list == null || list.isEmpty() || TextUtils.isEmpty(flag)){
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            ItemConfigure config = list.get(i);
            // equals is called on the non-empty argument, so an item whose flag is null simply
            // does not match.
            if (flag.equals(config.getFlag())){
                return config;
            }
        }
        return null;
    }
}
