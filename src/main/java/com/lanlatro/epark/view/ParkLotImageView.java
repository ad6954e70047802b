/*
 * Circular image view: the current image is turned into a Bitmap and wrapped in a BitmapShader
 * scaled like CENTER_CROP. It is painted as a circle over a circle filled with the background
 * color, and a stroked ring of borderWidth surrounds it. updateDrawing rebuilds the radii,
 * rectangles and shader when the size, the border width or the image changes, and onDraw only
 * paints with what it prepared. The setupDone and pendingSetup flags hold back updateDrawing while
 * the superclass constructor runs, and each constructor replays a deferred call at its end.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;

public class ParkLotImageView extends ImageView {
    private static final int DEFAULT_STROKE_WIDTH = 1;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_FILL_COLOR = Color.BLACK;
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final android.graphics.Bitmap.Config BITMAP_CONFIG = android.graphics.Bitmap.Config.ARGB_8888;

    private Bitmap bitmap;
    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Paint imagePaint = new Paint();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor;
    private int borderWidth;
    private float imageRadius;
    private float borderRadius;
    private int circleBackgroundColor;
    /**
     * These flags have no initializers because Java runs field initializers after the superclass
     * constructor returns, which would clear a pendingSetup set during that call. Until then the
     * paints and rects above are still null.
     */
    private boolean setupDone;
    private boolean pendingSetup;

    public ParkLotImageView(Context context) {
        super(context);
        borderColor = DEFAULT_BORDER_COLOR;
        borderWidth = DEFAULT_BORDER_WIDTH;
        circleBackgroundColor = DEFAULT_FILL_COLOR;
        setupDone = true;
        if (pendingSetup) {
            updateDrawing();
            pendingSetup = false;
        }
    }

    public ParkLotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParkLotImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderColor = DEFAULT_BORDER_COLOR;
        borderWidth = DEFAULT_BORDER_WIDTH;
        circleBackgroundColor = DEFAULT_FILL_COLOR;
        super.setScaleType(DEFAULT_SCALE_TYPE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParkLotImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(1, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(0, DEFAULT_BORDER_COLOR);
        circleBackgroundColor = a.getColor(2, DEFAULT_FILL_COLOR);
        a.recycle();
        setupDone = true;
        if (pendingSetup) {
            updateDrawing();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }


    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any type other than CENTER_CROP throws IllegalArgumentException; CENTER_CROP itself does
        // nothing, since the constructor already set it.
        if (scaleType != DEFAULT_SCALE_TYPE)
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        else return;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is painted, not even the border.
        if (getDrawable() == null) {
            return;
        }
        // The inner circle is filled with circleBackgroundColor, and the bitmap is drawn over it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, bitmapPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawing();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Only the paint changes, because the geometry does not depend on color; an equal value
     * returns without a redraw.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        } else {
            this.borderColor = borderColor;
            borderPaint.setColor(this.borderColor);
            invalidate();
            return;
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * The width moves both radii and the image rect, so the whole setup runs again.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        } else {
            this.borderWidth = borderWidth;
            updateDrawing();
            return;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateDrawing();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateDrawing();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateDrawing();
    }

    /**
     * A BitmapDrawable yields its own bitmap, and a ColorDrawable is drawn into a 1x1 bitmap that
     * the shader stretches. Other drawables are drawn at their intrinsic size. Running out of
     * memory returns null, which makes updateDrawing skip the update.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        try {
            if (drawable instanceof ColorDrawable)
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            else
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bitmap;
    }

    private void updateDrawing() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }
        if (bitmap == null)
            return;
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(android.graphics.Paint.Style.FILL);
        imagePaint.setColor(circleBackgroundColor);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
        // Example: a 100x80 view with a 4 px border gives min(38, 48) = 38, and a 4 px stroke
        // centered there spans radii 36 to 40.
        borderRadius = Math.min((viewRect.height() - (float) borderWidth) / 2.0F, (viewRect.width() - (float) borderWidth) / 2.0F);
        borderRect.set(borderWidth, borderWidth, viewRect.width() - (float) borderWidth, viewRect.height() - (float) borderWidth);
        // In the same view borderRect is (4, 4, 96, 76), 92x72, so imageRadius is min(36, 46) =
        // 36, which meets the inner edge of the ring.
        imageRadius = Math.min(borderRect.height() / 2.0F, borderRect.width() / 2.0F);
        // The bitmap fills the inner rect as CENTER_CROP does.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the rect in both directions: a 200x100 bitmap in
        // 92x72 gets max(0.46, 0.72) = 0.72 and becomes 144x72.
        float scale = Math.max(borderRect.width() / bitmap.getWidth(), borderRect.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centers the scaled bitmap on the rect. In the example x = 4 + (92 - 144) / 2 = -22 and y
        // = 4, which crops 26 px from each side.
        matrix.postTranslate(borderRect.left + (borderRect.width() - bitmap.getWidth() * scale) / 2.0F,
                borderRect.top + (borderRect.height() - bitmap.getHeight() * scale) / 2.0F);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
        invalidate();
    }

}
