/*
 * Draws a short curve that circles a racetrack-shaped loop filling the view without end: two
 * straight edges joined by half-circle ends whose diameter is the view height. On the first onDraw
 * the loop is built from the measured size, inset so the stroke stays inside the view, and a
 * repeating 30-second linear animation starts. On each animation frame six points are placed a
 * fixed spacing apart along the loop and a redraw is requested. Each onDraw strokes quadratic
 * segments through those six points, so the curve appears to slide along the loop. The animation
 * is cancelled when the view leaves its window.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lanlatro.epark.pub.shangrao.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class DynamicBasselView extends View {
    private final String tag = DynamicBasselView.class.getSimpleName();// 类的tag
    private int guideStrokeWidth = 2;// 引导线宽度
    private int lineWidth = 4;// 线宽度
    private int lineColor;// 线的颜色
    /**
     * Overwritten in initAttrs with 6dp converted to pixels; distance along the loop between
     * neighbouring curve points.
     */
    private int spacing = 5;// 各点间距
    /**
     * Number of points the curve passes through; drawCurve, createBezierPoints and updatePoints
     * all index bezierPoints up to this count.
     */
    private final int pointCount = 6;// 渐变点个数
    private Paint guidePaint;
    private Paint pathPaint;
    /**
     * Cleared by the first initPoints call so the loop, paints and animation are built once, on
     * the first draw, when the measured size is known.
     */
    private boolean needInit = true;
    private List<PathPoint> endpoints = new ArrayList<>();
    private List<PathPoint> arcPoints = new ArrayList<>();
    private Path guidePath;
    private PathMeasure pathMeasure;
    private Path curvePath;
    private List<PathPoint> bezierPoints = new ArrayList<>();
    private ValueAnimator animator;
    private PathPoint point;
    private float pathLength;
    /**
     * Output buffer for PathMeasure.getPosTan, which writes the x,y position into its first two
     * slots before they are read.
     */
    private float[] posTan = new float[]{50, 0};

    public DynamicBasselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public DynamicBasselView(Context context) {
        this(context, null);
    }

    public DynamicBasselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 of the styleable is read as the line colour, blue by default, and index 1 as the
        // stroke width in pixels, 4dp by default; spacing ignores the attributes and is always
        // 6dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DynamicBasselView);
        lineColor = typedArray.getColor(0
                , Color.BLUE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lineWidth = typedArray.getDimensionPixelSize(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        metrics));
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                metrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // initPoints only does work on its first call, and it must run before drawCurve, which
        // reads bezierPoints and pathPaint created there.
        initPoints();
        drawCurve(canvas);
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        if (curvePath == null) {
            curvePath = new Path();
        }
        curvePath.reset();
        // Starting at point 0, each pass uses point i as the control point and point i+1 as the
        // end, so with six points the passes use 1 and 2, 2 and 3, 3 and 4, then 4 and 5.
        curvePath.moveTo(bezierPoints.get(0).x, bezierPoints.get(0).y);
        for (int i = 1; i < pointCount - 1; i++) {
            curvePath.quadTo(bezierPoints.get(i).x, bezierPoints.get(i).y,
                    bezierPoints.get(i + 1).x, bezierPoints.get(i + 1).y);
        }
        canvas.drawPath(curvePath, pathPaint);
    }

    /**
     * 初始化各点
     */
    private void initPoints() {

        if (needInit) {
            needInit = false;
        } else {
            return;
        }
        // The view height is the diameter of both end arcs, so the straight edges span the width
        // minus the height.
        int gap = getMeasuredHeight();
        int width = getMeasuredWidth();

        // Insets keep the stroke inside the view: half the line width horizontally, two thirds
        // vertically. With lineWidth 4, integer division gives 2 for both, so the top edge sits at
        // y=2 and the bottom edge at height minus 2.
        int maxAddM = 0 + lineWidth / 2;
        int maxAddN = 0 + lineWidth * 2 / 3;

        int minLessM = 0 - lineWidth / 2;
        int minLessN = 0 - lineWidth * 2 / 3;
        // 三个端点
        endpoints.add(new PathPoint(0 + gap / 2 + maxAddM, 0 + maxAddN));// 上半部分
        endpoints.add(new PathPoint(width - gap / 2 + minLessM, 0 + maxAddN));// 上半部分
        endpoints.add(new PathPoint(0 + gap / 2 + maxAddM, 0 + gap + minLessN));// 下半部分
        // 圆弧所在矩形的顶点
        arcPoints.add(new PathPoint(width - gap, 0 + maxAddN));
        arcPoints.add(new PathPoint(width + minLessM, 0 + gap + minLessN));
        arcPoints.add(new PathPoint(0 + maxAddM, 0 + maxAddN));
        arcPoints.add(new PathPoint(0 + gap, 0 + gap + minLessN));

        createBezierPoints(gap);
        setupPaths();
        // The path and its measure must exist before the animator is created, since createAnimator
        // reads the path length.
        startAnimation(30 * 1000);
    }

    private void createBezierPoints(int gap) {
        for (int i = 0; i < pointCount; i++) {
            // Starting positions along the top edge for the first frame; updatePoints overwrites
            // them once the animation runs.
            bezierPoints.add(new PathPoint(gap / 2 + spacing * i, 0));
        }
    }

    /**
     * 路径设置
     */
    private void setupPaths() {
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(guideStrokeWidth);
        guidePaint.setColor(0xFF00ff00);
        guidePath = new Path();
        guidePath.moveTo(endpoints.get(0).x, endpoints.get(0).y);
        guidePath.lineTo(endpoints.get(1).x, endpoints.get(1).y);
        RectF arcRectF = new RectF(arcPoints.get(0).x, arcPoints.get(0).y,
                arcPoints.get(1).x, arcPoints.get(1).y);
        // Starting at the top of the box (-90 degrees) and sweeping 180 degrees clockwise traces
        // the right half-circle down to the bottom; arcTo first draws a line from the current
        // point to the arc start.
        guidePath.arcTo(arcRectF, -90, 180);
        guidePath.lineTo(endpoints.get(2).x, endpoints.get(2).y);
        RectF arcRectF2 = new RectF(arcPoints.get(2).x, arcPoints.get(2).y,
                arcPoints.get(3).x, arcPoints.get(3).y);
        // Starting at the bottom (90 degrees) and sweeping 180 degrees traces the left half-circle
        // back up; passing true to PathMeasure treats the contour as closed back to the first
        // endpoint.
        guidePath.arcTo(arcRectF2, 90, 180);
        pathMeasure = new PathMeasure(guidePath, true);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(lineWidth);
        pathPaint.setColor(lineColor);

    }

    public void startAnimation(long duration) {
        ValueAnimator animator = createAnimator(duration);
        this.animator = animator;
        animator.start();
    }

    private ValueAnimator createAnimator(long duration) {
        // The animated value is the distance travelled along the loop, from 0 to its full length,
        // repeated without end at a constant speed.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, getPathLen());
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dist = (Float) animation.getAnimatedValue();
                updatePoints(dist);
                // postInvalidate schedules onDraw, which redraws the curve through the moved
                // points.
                postInvalidate();
            }
        });
        return animator;
    }

    private void updatePoints(float dist) {
        for (int i = 0; i < pointCount; i++) {
            // Point i runs i spacings ahead of the animated distance. One subtraction wraps it
            // past the end of the closed loop, which is enough while five spacings are shorter
            // than the loop. Example: length 500, dist 490 and spacing 18 put point 1 at 508,
            // wrapped to 8.
            float d = spacing * i + dist;
            if (d >= getPathLen()) {
                d -= getPathLen();
            }
            pathMeasure.getPosTan(d, posTan, null);
            bezierPoints.get(i).x = posTan[0];
            bezierPoints.get(i).y = posTan[1];
        }
    }

    private float getPathLen() {
        // Cached after the first positive measurement; a loop of zero length is measured again on
        // every call.
        if (pathLength <= 0) {
            pathLength = pathMeasure.getLength();
        }
        return pathLength;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animation so its update listener no longer runs once the view is
        // detached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private class PathPoint {
        public float x;
        public float y;

        public PathPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
