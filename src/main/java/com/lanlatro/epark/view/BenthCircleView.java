/*
 * Draws a circular progress ring with the text "current /total" centred inside it. setProgress
 * stores both values and sets progressRatio either at once or through a 2-second animator, posting
 * an invalidate for each change. onDraw then paints a full base ring and, over it, an arc covering
 * progressRatio of the circle. The centre is (width/2, width/2), so the ring fits only when the
 * view is at least as tall as it is wide.
 */
package com.lanlatro.epark.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lanlatro.epark.pub.shangrao.R;

public class BenthCircleView extends View {

    /**
     * Canvas angles start at the 3 o'clock position and grow clockwise, so -80 puts the start of
     * the arc 80 degrees anticlockwise of that point.
     */
    private int startAngle = -80;// ring从上面偏移80度开始计曲线
    private int ringColor;// 环的颜色
    private int progressColor;// 进度条颜色
    private int currentValue = 0;// 当前值(需要显示的值)
    private int totalValue = 100;// 总数值(默认一百)
    private float progressRatio;// 当前进度百分比

    private int strokeWidth;// 环的宽度
    private int subTextSize;// 副标题文本大小
    private int subTextColor;// 副标文本标颜色
    private int textSize;// 标题文本大小
    private int animDuration;// 动画执行时间

    private Paint textPaint;// 绘制文本的paint
    private Paint ringPaint;// 绘制圆环的paint

    public BenthCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public BenthCircleView(Context context) {
        this(context, null);
    }

    public BenthCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The numeric indexes below are positions in the BenthCircleView styleable array; the
        // second argument is used when an attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BenthCircleView, defStyle, 0);
        ringColor = ta.getColor(1, Color.GRAY);
        progressColor = ta.getColor(3, 0xFF00FF00);
        progressColor = ta.getColor(3, 0xFF00FF00);
        subTextColor = ta.getColor(4, 0xFF00FF00);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // getDimension returns pixels; the fallback is 5sp converted with the display metrics, and
        // the int cast truncates, so 13.75px becomes 13.
        strokeWidth = (int) ta.getDimension(0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, dm));// 样式获取不到取默认的5
        textSize = (int) ta.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, dm));// 样式获取不到取默认的21
        subTextSize = (int) ta.getDimension(5,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));// 样式获取不到取默认的10
        ta.recycle();
    }

    /**
     * A stroke is centred on its path, so the radius is half the width minus half the stroke:
     * width 200 and stroke 10 give centre 100 and radius 95, with the outer edge touching the
     * view's edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 中心点
        int agycX = getMeasuredWidth() / 2;

        // 绘制圆弧的半径
        int radius = agycX - strokeWidth / 2;

        // 绘制最外层环
        ringPaint = new Paint();
        drawRing(canvas, agycX, radius);

        // 绘制最外层文本
        drawProgressText(canvas, agycX, radius);
    }

    private void drawCenterText(Canvas canvas, int agycX, int radius) {
        String titleText = "车位";
        Rect bound = new Rect();
        textPaint.getTextBounds(titleText, 0, titleText.length(), bound);
        float textX = agycX - bound.width() / 2;
        int width = getMeasuredWidth();
        float textY = width - 20 + bound.height();
        canvas.drawText(titleText, textX, textY, textPaint);
    }

    /**
     * The value and the smaller "/total" are measured at their own sizes and centred as a pair:
     * widths 40 and 30 around centre 100 put the value at x 65 and the total at 105. Both share
     * one baseline, half the value's height below the centre.
     */
    private void drawProgressText(Canvas canvas, int agycX, int radius) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        String dividerText = " /";// 分隔符
        String progressText = String.valueOf(currentValue);
        String unitText = dividerText + String.valueOf(totalValue);

        // 分别测量绘制文本的边界
        Rect progressTextBound = new Rect();
        Rect unitTextBound = new Rect();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(progressText, 0, progressText.length(), progressTextBound);
        textPaint.setTextSize(subTextSize);
        textPaint.getTextBounds(unitText, 0, unitText.length(), unitTextBound);

        // 控制最外层文本的范围
        // 文本距离左边的距离
        float progressTextX = agycX - (progressTextBound.width() + unitTextBound.width()) / 2;
        // 文本距离上面到距离
        float progressTextY = agycX + (progressTextBound.height() / 2);
        float unitTextX = progressTextX + progressTextBound.width();
        float unitTextY = progressTextY;

        textPaint.setColor(progressColor);
        textPaint.setTextSize(textSize);
        canvas.drawText(progressText, progressTextX, progressTextY, textPaint);
        textPaint.setTextSize(subTextSize);
        textPaint.setColor(subTextColor);
        canvas.drawText(unitText, unitTextX, unitTextY, textPaint);

    }

    /**
     * The base ring is drawn first so that the progress arc, drawn afterwards with the same paint
     * recoloured, lies on top of it.
     */
    private void drawRing(Canvas canvas, int agycX, int radius) {

        RectF oval = new RectF(agycX - radius, agycX - radius, // 左上角
                agycX + radius, agycX + radius);// 右下角

        // 画底部整个圆环，作为底环
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(strokeWidth);// 圆的线宽
        ringPaint.setAntiAlias(true);
        // With the default FILL style, drawArc would paint a filled shape instead of a line.
        ringPaint.setStyle(Paint.Style.STROKE);// 这个一定要设置
        ringPaint.setStrokeCap(Paint.Cap.BUTT);// 线帽为BUTT

        // 绘制底环
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // 画进度所占的圆弧
        ringPaint.setColor(progressColor);
        canvas.drawArc(oval, startAngle, 360 * progressRatio, false, ringPaint);
    }

    // fade为true时以动画更新进度
    public void setProgress(int currentValue, int totalValue, boolean fade) {
        // A totalValue of zero gives an infinite or NaN ratio from the float division rather than
        // an exception.
        this.currentValue = currentValue;
        this.totalValue = totalValue;
        if (fade) {
            animDuration = 2000;
            ValueAnimator mFadeInAnimator = ValueAnimator.ofFloat(0, animDuration).setDuration(animDuration);
            mFadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mFadeInAnimator.setStartDelay(50);
            mFadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    // The animated value runs from 0 to animDuration, so dividing by animDuration
                    // scales the final ratio by 0..1. For 30 of 100 at value 1000, progressRatio
                    // is 1000 * 30 / 100 / 2000 = 0.15, and it reaches 0.3 at the end.
                    progressRatio = value * (BenthCircleView.this.currentValue * 1.0f) / BenthCircleView.this.totalValue / animDuration;
                    postInvalidate();
                }
            });
            mFadeInAnimator.start();

        } else {
            progressRatio = this.currentValue*1.0f  / this.totalValue;
            postInvalidate();// 非ui线程使用
        }
    }

}
