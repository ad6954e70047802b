/*
 * A plain TextView under its own name: the constructors forward to the superclass and add no
 * sizing or formatting, so all text behaviour comes from TextView.
 */
package com.lanlatro.epark.view.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页计时卡片上的金额文字。
 */
public class AutoTextView2 extends TextView {

    public AutoTextView2(Context context) {
        super(context);
    }

    public AutoTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
