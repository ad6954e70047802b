/*
 * Draws the image drawable as a centre-cropped circle inside a ring border whose colour and width
 * the setters change. onDraw fills a circle through a bitmap shader scaled to cover the view. For
 * drawables without a bitmap it falls back to normal ImageView drawing, then strokes the border on
 * top.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，带边框；登录后边框加粗。
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = Color.WHITE;
    private boolean login;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setLogin(boolean login) {
        this.login = login;
        invalidate();
    }

    private int borderWidth() {
        float density = getResources().getDisplayMetrics().density;
        // One density-independent pixel, or two when logged in, cut down to whole pixels: at
        // density 2.75 this gives 2 or 5.
        return (int) ((login ? 2 : 1) * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        int border = borderWidth();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger ratio makes the bitmap cover the view, like centerCrop. A 200x100 bitmap
            // in a 100x100 view scales by 1, and the translation below shifts it by -50 px
            // horizontally, which centres it.
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
            // The image circle ends at the inner edge of the border.
            canvas.drawCircle(width / 2f, height / 2f, radius - border, bitmapPaint);
        } else {
            super.onDraw(canvas);
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(border);
        // A stroke is centred on its path, so a radius less half the width keeps the whole ring
        // inside the view.
        canvas.drawCircle(width / 2f, height / 2f, radius - border / 2f, borderPaint);
    }
}
