/*
 * Draws a filled wave whose upper edge is a chain of quadratic curves, and animates it two ways at
 * once. A ValueAnimator swings the amplitude from a start fraction to an end fraction and back
 * without end, and each animator update also slides the wave sideways by adding to a pixel offset.
 * The constructor reads the first settings from XML and starts the animation unless in edit mode.
 * start() may be called again later and reuses the same animator. onDraw rebuilds the path on
 * every frame from the view's size, the amplitude and the offset, so setters such as setColor show
 * on the next redraw.
 */
package com.lanlatro.epark.trinity.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 波浪
 */
public class WaveView extends View {
    /**
     * Reused by every onDraw call; the path is reset at the start of each draw.
     */
    private Paint mPaint = new Paint();
    private Path mPath = new Path();
    private int mColor;
    /**
     * Fraction of getMaxAmplitude, written by the animator on each update.
     */
    private float mAmplitude;
    /**
     * Height of the rest line above the bottom, as a fraction of view height; 0.5 puts it in the
     * middle.
     */
    private float mBaseLineRatio;
    private boolean mReverse;
    /**
     * Per-update step before scaling; getTranslationRate divides it by 50.
     */
    private float mTranslationRate;
    /**
     * Sideways shift in pixels, kept below getTranslationSize by the modulo in the update
     * listener.
     */
    private int mTranslationOffset;
    private ValueAnimator mValueAnimator;

    private Interpolator mInterpolator;
    /**
     * Codes for the int overload of start; any other value is treated as INTERPOLATOR_NONE.
     */
    public static final int INTERPOLATOR_NONE = 0;
    public static final int INTERPOLATOR_ACCELERATE = 1;
    public static final int INTERPOLATOR_DECELERATE = 2;
    public static final int INTERPOLATOR_ACCELERATE_2 = 3;
    public static final int INTERPOLATOR_DECELERATE_2 = 4;
    public static final int INTERPOLATOR_ACCELERATE_DECELERATE = 5;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read by their index in R.styleable.WaveView; the second argument of each call
        // is the default when the attribute is absent.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        mColor = t.getColor(5, Color.WHITE);
        mReverse = t.getBoolean(7, false);
        mBaseLineRatio = t.getFloat(3, 0.5F);
        mTranslationRate = t.getFloat(4, 0.2F);

        float startValue = t.getFloat(1, 0.0F);
        float endValue = t.getFloat(2, 0.0F);
        int durationMills = t.getInt(0, 1000);

        // The amplitude starts at the start value, so a view that never animates (edit mode, or
        // start returning early) still draws a wave of that height.
        mAmplitude = startValue;
        int interpolator = t.getInt(6, 0);

        // Layout previews get a still wave with no animator.
        if (!isInEditMode()) {
            start(durationMills, startValue, endValue, mTranslationRate, interpolator);
        }
        t.recycle();
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setColorResources(@ColorRes int resId) {
        mColor = getResources().getColor(resId);
    }

    public int getColor() {
        return mColor;
    }

    public float getBaseLineRatio() {
        return mBaseLineRatio;
    }

    /**
     * Returns twice the smaller of the ratio and one minus it: ratio 0.3 gives 1 - 0.3 = 0.7 >
     * 0.5, so temp = 0.3 and the result is 0.6; ratio 0.5 gives 1.0. This keeps the curve's peak
     * inside the view at full amplitude.
     */
    private float getMaxAmplitude() {
        float temp = 1.0F - getBaseLineRatio();
        if (temp > 0.5F) {
            temp = getBaseLineRatio();
        }
        return temp * 2.0F;
    }

    /**
     * Example: height 200, amplitude 0.5, max 1.0 gives 100 px. That is the control point's
     * distance from the rest line; a quadratic curve only reaches half of it, 50 px.
     */
    private int getAmplitudeHeight() {
        return (int) (getHeight() * mAmplitude * getMaxAmplitude());
    }

    /**
     * One wave period in pixels, a third wider than the view: width 300 gives 300 + 100 = 400.
     */
    private int getTranslationSize() {
        return getWidth() + getWidth() / 3;
    }

    private int getTranslationOffset() {
        return mTranslationOffset;
    }

    /**
     * Example: rate 0.2 gives 0.004; times a 400 px period that is 1.6 px per update.
     */
    private float getTranslationRate() {
        return mTranslationRate / 50.0F;
    }

    /**
     * Y is measured from the top, so ratio 0.3 on height 200 puts the rest line at y = 140.
     */
    private int getBaseLine() {
        return (int) (getHeight() * (1.0F - getBaseLineRatio()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // In reverse mode the offset moves by half a period, which swaps crests and troughs. This
        // runs on every size change and adds half of the new period each time.
        int size = getTranslationSize();
        if (mReverse) {
            this.mTranslationOffset += size / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getColor());

        int baseLine = getBaseLine();
        int translationSize = getTranslationSize();
        int amplitudeHeight = getAmplitudeHeight();

        // Screen y grows downward, so baseLine2 makes the first curve of each period dip and
        // baseLine3 makes the second rise.
        int baseLine2 = baseLine + amplitudeHeight;
        int baseLine3 = baseLine - amplitudeHeight;

        int offset = getTranslationOffset();

        mPath.reset();

        // The path starts one period left of the offset and draws two periods, ending at
        // translationSize + offset. With the offset in [0, size) this always covers x = 0 through
        // the right edge; width 300, size 400 and offset 100 give x from -300 to 500.
        int start = -translationSize + offset;
        mPath.moveTo(start, baseLine);
        for (int n = 0; n < 2; n++) {
            // Control points sit at the quarter and three-quarter marks of each period, and curve
            // ends sit at the half and full marks.
            int controlX1 = -translationSize * 3 / 4 + n * translationSize + offset;
            int endX1 = -translationSize / 2 + n * translationSize + offset;
            mPath.quadTo(controlX1, baseLine2, endX1, baseLine);

            int controlX2 = -translationSize / 4 + n * translationSize + offset;
            int endX2 = 0 + n * translationSize + offset;
            mPath.quadTo(controlX2, baseLine3, endX2, baseLine);
        }

        int height = getHeight();
        // Dropping to the bottom edge and closing the path fills the whole area under the wave.
        mPath.lineTo(translationSize + offset, height);
        mPath.lineTo(start, height);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    public void start(long durationMills,
                      @FloatRange(from = 0.0D, to = 1.0D) float startValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float endValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float translationRate) {
        // A null literal cannot be an int, so this picks the Interpolator overload; a null
        // interpolator makes ValueAnimator run linearly.
        start(durationMills, startValue, endValue, translationRate, null);
    }

    public void start(long durationMills,
                      @FloatRange(from = 0.0D, to = 1.0D) float startValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float endValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float translationRate, int interpolator) {
        switch (interpolator) {
            case INTERPOLATOR_ACCELERATE:
                mInterpolator = new AccelerateInterpolator();
                break;

            case INTERPOLATOR_ACCELERATE_2:
                mInterpolator = new AccelerateInterpolator(2.f);
                break;

            case INTERPOLATOR_ACCELERATE_DECELERATE:
                mInterpolator = new AccelerateDecelerateInterpolator();
                break;

            case INTERPOLATOR_DECELERATE:
                mInterpolator = new DecelerateInterpolator();
                break;

            case INTERPOLATOR_DECELERATE_2:
                mInterpolator = new DecelerateInterpolator(2.f);
                break;

            case INTERPOLATOR_NONE:
            default:
                mInterpolator = null;
                break;
        }

        start(durationMills, startValue, endValue, translationRate, mInterpolator);
    }

    /**
     * Start and end must satisfy start <= end; otherwise the call returns before changing
     * anything, and the rate, interpolator and any running animation stay as they were.
     */
    public void start(long durationMills,
                      @FloatRange(from = 0.0D, to = 1.0D) float startValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float endValue,
                      @FloatRange(from = 0.0D, to = 1.0D) float translationRate, Interpolator interpolator) {
        if (startValue > endValue)
            return;

        this.mTranslationRate = translationRate;
        this.mInterpolator = interpolator;

        // The animator and its listener are built once; later calls only replace the interpolator,
        // values and duration, then restart.
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            // With REVERSE and INFINITE the amplitude runs start to end, then end to start, and
            // repeats.
            mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Context context = getContext();
                    // The listener cancels the animation once the context is null or its Activity
                    // is finishing, so no further invalidate calls are made.
                    if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                        float translation = getTranslationRate() * getTranslationSize();
                        // The compound assignment turns the sum back into an int and drops the
                        // fraction: with a 1.6 px step the offset goes 0, 1, 2 and so on.
                        mTranslationOffset += translation;
                        if (WaveView.this.mTranslationOffset != 0) {
                            // The modulo keeps a non-negative offset below the current period: 399
                            // + 1 = 400 becomes 0 for a 400 px period.
                            WaveView.this.mTranslationOffset %= getTranslationSize();
                        }

                        WaveView.this.mAmplitude = (float) animation.getAnimatedValue();
                        WaveView.this.invalidate();
                    } else {
                        cancel();
                    }
                }
            });
        }

        mValueAnimator.setInterpolator(mInterpolator);
        mValueAnimator.setFloatValues(startValue, endValue);
        mValueAnimator.setDuration(durationMills);
        mValueAnimator.start();
    }

    public void cancel() {
        // This does nothing if the animator has never been created or has not started.
        if (mValueAnimator != null && (mValueAnimator.isStarted() || mValueAnimator.isRunning())) {
            mValueAnimator.cancel();
        }
    }
}
