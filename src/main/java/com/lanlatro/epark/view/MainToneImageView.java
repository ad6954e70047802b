/*
 * Draws its image in a single tint color: after the normal draw, the canvas is filled with a color
 * derived from theme_white in SRC_IN mode, so only the pixels the image covered take the tint. The
 * tint is computed once, in each constructor.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * @Desc 设置图片的主调色
 */
public class MainToneImageView extends AppCompatImageView {

    private int tintColor;

    public MainToneImageView(Context context) {
        super(context);
        initTint();
    }

    public MainToneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint();
    }

    public MainToneImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint();
    }

    private void initTint() {
        tintColor = getResources().getColor(R.color.theme_white);
        // Keeps the theme color's RGB and replaces its alpha: 0xff for a light color, 0x8a for a
        // dark one.
        tintColor = tintColor & (0xffffff) | ((isLightColor(tintColor) ? 0xff000000 : 0x8a000000));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first; SRC_IN then keeps the tint only where it left pixels.
        super.onDraw(canvas);
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Weighted brightness whose weights sum to 1: white (255, 255, 255) scores 255 and counts as
     * light, and black scores 0.
     */
    private boolean isLightColor(int color) {
        return Math.sqrt(Color.red(color) * Color.red(color) * 0.241 + Color.green(color) * Color.green(color) * 0.691
                + Color.blue(color) * Color.blue(color) * 0.068) > 130;
    }

}
