/*
 * A LinearLayout whose draw pass shows a toast with the text "onDraw" and then sets the drawn
 * flag, which starts as true, to false. The three constructors only pass their arguments to the
 * superclass.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanlatro.epark.util.ToastUtil;

public class AImageView extends LinearLayout {
    private boolean drawn = true;

    public AImageView(Context context) {
        super(context);
    }

    public AImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ToastUtil.show("onDraw");
        drawn = false;
    }
}
