/*
 * A single method with no arguments, so the callback carries no view or position.
 */
package com.lanlatro.epark.view;

/**
 * 计时圆圈的点击。
 */
public interface OnCountClickListener {
    void onCountClick();
}
