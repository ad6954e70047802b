/*
 * Draws a half-circle gauge with these parts: a background arc and a progress arc over the top
 * half of a circle, a needle from the centre at the progress angle, and a small centre ring. A row
 * of 46 dots follows an inner semicircle, and once animating, one highlighted dot steps along that
 * row on each redraw. setProgress feeds the single shared value progressFraction, which both the
 * arcs and the needle read. Its first call ramps that value up from 0 through a ValueAnimator, and
 * later calls set it at once. The circle's centre is (width/2, width/2), and onMeasure sizes the
 * view so the upper half shows. A finger lift notifies an optional listener.
 */
package com.lanlatro.epark.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lanlatro.epark.pub.shangrao.R;

public class HalfCircleView extends View
{
    /** 背景圆弧颜色 */
    private int backgroundArcColor;

    /** 进度圆弧颜色 */
    private int progressArcColor;

    /** 线条颜色 */
    private int lineColor;

    /** 圆点颜色 */
    private int dotColor;

    /** 中间图片 */
    private Bitmap centerBitmap;

    /** 圆弧宽度 */
    private int arcStrokeWidth;
    /** 圆点半径 */
    private int dotRadius;

    /** 进度 */
    private int progress;
    /** 最大进度 */
    private int maxProgress;

    /**
     * This is progress/maxProgress, drawn over the range 0 to 1: 0 puts the needle and the arc end
     * at the left, 0.5 at the top and 1 at the right.
     */
    private float progressFraction;

    private Paint paint;
    // 动画时长
    private int animationDuration;
    // 记录动画步伐
    private int dotStep;
    // 动画执行需要的圆圈点个数
    private int dotCount;
    // 过度圆圈大小
    private int dotRingRadius;
    // 指针中心圆半径
    private int pointerRadius;
    // 指针中心圆环粗细
    private int pointerStrokeWidth;
    /** 动画是否已开始 */
    private boolean animating;

    public HalfCircleView(Context context)
    {
        this(context, null);
    }

    public HalfCircleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the colours, stroke width, bitmap and dot size from the styleable attributes by index.
     * Each falls back to black or to a dp size converted to pixels with the display density; the
     * two pointer sizes are fixed dp values.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleView,defStyle, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        backgroundArcColor = array.getColor(5, Color.BLACK);
        progressArcColor = array.getColor(9, Color.BLACK);
        lineColor = array.getColor(7, Color.BLACK);
        dotColor = array.getColor(6, Color.BLACK);
        arcStrokeWidth = array.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, dm));
        centerBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(0, 0));
        // 获取圆点大小
        dotRadius = array.getInteger(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, dm));
        pointerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm);
        pointerStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm);

        array.recycle();
        paint = new Paint();
    }

    /**
     * Order matters here. The centre circle is drawn after the needle so it covers the needle's
     * inner end. drawDotRing runs before drawMovingDot because it sets the dotCount and
     * dotRingRadius that the moving dot reads.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int mWidth = getWidth() / 2;
        // The radius is pulled in by half the stroke so the stroke's outer edge meets the view
        // edge; e.g. width 810 and stroke 15 px give mWidth 405 and radius 405 - 7 = 398.
        int arcMargin = mWidth - arcStrokeWidth / 2;// 圆弧半径
        drawArcs(canvas, mWidth, arcMargin);// 进度条圆弧
        drawPointer(canvas, mWidth);
        drawCenterCircle(canvas, mWidth);
        drawDotRing(canvas, mWidth, arcMargin);
        if (animating)
        {
            drawMovingDot(canvas, mWidth);
        }
    }

    /**
     * Ignores the parent's specs and sizes the view from the screen width: the width is 3/4 of it
     * and the height 6/11 of that. E.g. a 1080 px screen gives 810 × 441; with the centre y at
     * 405, the top half fits with 36 px left below.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int height = screenWidth * 3 / 4;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((height*6/11),
                MeasureSpec.EXACTLY));
    }
    /**
     * The needle runs from pointerRadius out to max along the angle progressFraction × π,
     * subtracting cos and sin from the centre, so angle 0 points left and π/2 points up. E.g.
     * fraction 0.5 gives x = 0 and y = max, a vertical line upward; max keeps the tip inside the
     * dot ring.
     */
    private void drawPointer(Canvas canvas, int widthMid)
    {
        paint.setStyle(Paint.Style.FILL);// 设置实心
        paint.setStrokeCap(Paint.Cap.ROUND);// 圆头
        // drawLine takes this stroke width as the line thickness whatever the paint style is.
        paint.setStrokeWidth(pointerRadius / 2);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);

        int max = widthMid - arcStrokeWidth - dotRadius - pointerRadius * 4;
        float y = (float) (Math.sin(progressFraction*Math.PI)*max);
        float x = (float) (max*Math.cos(progressFraction*Math.PI));

        float y2 = (float) (Math.sin(progressFraction*Math.PI)*pointerRadius);
        float x2 = (float) (pointerRadius*Math.cos(progressFraction*Math.PI));
        canvas.drawLine(widthMid-x2, widthMid-y2, widthMid-x, widthMid-y, paint);
    }

    private void drawCenterCircle(Canvas canvas, int widthMid)
    {
        paint.setStyle(Paint.Style.STROKE);// 空心
        paint.setStrokeWidth(pointerStrokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);

        // The ring's radius is pointerRadius plus half the stroke, so its inner edge meets the
        // white disc of radius pointerRadius drawn next.
        canvas.drawCircle(widthMid, widthMid, pointerRadius+pointerStrokeWidth/2, paint);

        paint.setStyle(Paint.Style.FILL);// 设置实心
        paint.setColor(Color.WHITE);
        canvas.drawCircle(widthMid, widthMid, pointerRadius, paint);
    }

    private void drawBackdrop(Canvas canvas, int widthMid)
    {
    }

    /**
     * Places one dotColor dot over the ring at step dotStep mod 45, i.e. 4° per step from the left
     * end, so step 11 sits at 44°. Each call advances dotStep by one, so the dot moves only when
     * the view is redrawn. After step 44 it wraps back to the left, never reaching the ring dot at
     * 180°.
     */
    private void drawMovingDot(Canvas canvas, int widthMid)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(dotColor);

        int movingStep = dotStep % dotCount;// 运动步伐

        float y = (float) (Math.sin(1.0f * movingStep * 180 / dotCount * Math.PI / 180) * dotRingRadius);
        float x = (float) (Math.cos(1.0f * movingStep * 180 / dotCount * Math.PI / 180) * dotRingRadius);
        canvas.drawCircle(widthMid - x, widthMid - y, dotRadius, paint);

        dotStep++;
    }

    private void drawDotRing(Canvas canvas, int widthMid, int arcMargin)
    {
        // The ring radius leaves room inside the arc for the arc stroke and four dot radii.
        dotRingRadius = widthMid - arcStrokeWidth  - dotRadius * 4;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        dotCount = 45;
        float y;
        float x;
        // i runs from 0 to 45 inclusive, so 46 dots at 4° spacing cover both ends, 0° at the left
        // and 180° at the right.
        for (int i = 0; i <= dotCount; i++)
        {
            y = (float) (Math.sin(1.0f * i * 180 / dotCount * Math.PI / 180) * dotRingRadius);
            x = (float) (Math.cos(1.0f * i * 180 / dotCount * Math.PI / 180) * dotRingRadius);
            canvas.drawCircle(widthMid - x, widthMid - y, dotRadius, paint);
        }

    }

    private void drawTicks(Canvas canvas, int widthMid, int arcMargin)
    {
        int tickRadius = widthMid - arcStrokeWidth  - dotRadius * 4;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
        paint.setColor(backgroundArcColor);
        canvas.translate(canvas.getWidth()/2,widthMid);
        for (int i = 0; i < 60; i++)
        {
            if(i>=16&&i<=44){
                canvas.drawCircle(0, tickRadius, dotRadius, paint);
            }
            canvas.rotate(6,0,0);
        }
    }

    /**
     * Android measures arc angles clockwise from 3 o'clock, so start 180 is the left end and a
     * sweep of 180 covers the upper half. The progress arc sweeps 180 × fraction over the
     * background; e.g. fraction 0.25 ends 45° up from the left.
     */
    private void drawArcs(Canvas canvas, int widthMid, int arcMargin)
    {
        paint.setStyle(Paint.Style.STROKE);// 空心
        paint.setStrokeWidth(arcStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);// 圆头
        paint.setAntiAlias(true);// 设置抗锯齿

        RectF oval = new RectF(widthMid - arcMargin, widthMid - arcMargin, widthMid + arcMargin, widthMid + arcMargin);

        paint.setColor(backgroundArcColor);
        canvas.drawArc(oval, 180F, 180, false, paint);// 背景圆弧

        paint.setColor(progressArcColor);

        canvas.drawArc(oval, 180F, 180 * progressFraction, false, paint);
    }

    /**
     * The first call sets animating and starts a 900 ms eased animation after a 90 ms delay.
     * Nothing in this class clears animating, so later calls set progressFraction directly and
     * redraw. The update listener reads progress and maxProgress from the fields on every frame,
     * so a call made during the animation also changes where the ramp ends.
     */
    public void setProgress(int value, int maxProgress)
    {
        this.progress = value;
        this.maxProgress = maxProgress;
        if (animating)
        {
            progressFraction = (1f * progress) / maxProgress;
            invalidate();
        }
        else
        {
            animating = !animating;
            animationDuration = 900;

            ValueAnimator animation = ValueAnimator.ofFloat(0f, (float) animationDuration)
                    .setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setStartDelay(90);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float value = (float) animation.getAnimatedValue();
                    // value runs from 0 to 900, so dividing by animationDuration scales
                    // progress/max by 0 to 1. E.g. progress 30 of 120 at value 450 gives 0.125,
                    // and the ramp ends at 0.25.
                    progressFraction = value * (1f * progress) / HalfCircleView.this.maxProgress / animationDuration;
                    // Requests a redraw for each frame, and each redraw also advances the moving
                    // dot one step.
                    postInvalidate();
                }
            });

            animation.start();
        }
    }

    /**
     * Only ACTION_UP reaches the listener; the event still goes to View's own handling, and that
     * result is returned.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            notifyActionUp();
            break;
        }
        return super.onTouchEvent(event);
    }

    private OnActionUpListener listener;

    public void setListener(OnActionUpListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyActionUp()
    {
        if (listener != null)
            listener.onActionUp();
    }

    private void drawCenterBitmap(Canvas canvas, int widthMid)
    {
        int imageSize = widthMid - arcStrokeWidth;
        Rect dst = new Rect();
        int dstM = (int) (Math.sqrt(2) / 2 * imageSize);// 2f2s = width*width;s=width/根号2;
        dst.left = widthMid - dstM;
        dst.top = widthMid - dstM;
        dst.right = widthMid + dstM;
        dst.bottom = widthMid + dstM;
        if (centerBitmap.getWidth() < (dstM * 2))
        {
            dst.left = widthMid - centerBitmap.getWidth() / 2;
            dst.top = widthMid - centerBitmap.getHeight() / 2;
            dst.right = widthMid + centerBitmap.getWidth() / 2;
            dst.bottom = widthMid + centerBitmap.getHeight() / 2;
        }
        canvas.drawBitmap(centerBitmap, null, dst, paint);
    }

    /**
     * Callback fired when a finger lifts off the view.
     */
    public interface OnActionUpListener
    {
        void onActionUp();
    }
}
