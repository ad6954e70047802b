/*
 * Clips an image view's drawing to a rectangle whose four corners are rounded by 4 dp, then lets
 * the inherited drawing run inside that shape. The clip path is built on the first draw from the
 * view's size at that moment, and every later draw reuses it.
 */
package com.lanlatro.epark.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class RoundedImageView  extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Path path;
    private int width;
    private int height;
    private float [] radii;
    private RectF rect;
    @Override
    protected void onDraw(Canvas canvas) {

        // The path is null only before the first draw, so the width, height and radii below are
        // captured once.
        if (path == null) {
            path = new Path();
            width = getWidth();
            height = getHeight();
            // Converts 4 dp to pixels using the screen density, for example 8 px at a density of
            // 2.
            float radiu = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getContext().getResources().getDisplayMetrics());

            // The eight values are an x and y radius for each of the four corners, so every corner
            // gets the same circular rounding.
            radii = new float[]{
                    radiu, radiu, radiu, radiu, radiu, radiu, radiu, radiu
            };
            rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        // Clipping must come before super.onDraw, or the image would be drawn outside the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
