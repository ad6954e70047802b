/*
 * Draws a horizontal scale with one labelled tick per Data entry and a round draggable indicator
 * that sits in a raised bump of a floor band along the bottom. Dragging moves the indicator
 * between the first and last tick, which updates the selected position and a blend ratio that
 * lifts and enlarges the selected label. On release an animator slides the indicator onto the
 * selected tick, and the callback reports a position that differs from the last one reported.
 * onSizeChanged works out column width, indicator size and centre from the data count and padding,
 * and onDraw stores each tick's x into its Data. The touch and animation code read those x values,
 * so dragging only works after a draw.
 */
package com.lanlatro.epark.trinity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class IndicatorView extends View {

    /**
     * Entries in display order; an index into this list is what position, touchPosition and the
     * callback use.
     */
    private List<Data> dataList = new ArrayList<>();

    private OnProgressCallback onProgressCallback;
    private ValueAnimator animator;
    /**
     * Holds the ACTION_DOWN event that landed on the indicator; while it is non-null, moves drag
     * the indicator, and it is cleared on up, cancel and any other action.
     */
    private MotionEvent event;
    private Paint paint;
    /**
     * Width of one column, each holding one tick centred in it; tick i sits at paddingLeft +
     * dataWidth * (i + 0.5).
     */
    private float dataWidth;
    private float indicatorCenterX;
    private float indicatorCenterY;
    private float textSize;
    /**
     * Blend from 0 to 1 for the selected label: 1 means the indicator is exactly on the selected
     * tick (label fully lifted and enlarged), and it falls toward 0 as the indicator nears the
     * midpoint between two ticks.
     */
    private float ratio;
    private float downX;
    private float downY;

    /**
     * Indicator diameter in px; 0 means it is derived in onSizeChanged, and any value is capped at
     * half a column.
     */
    private int indicatorSize;
    private int indicatorColor;
    private int indicatorDotColor;
    private int floorColor;
    private int textColorHint;
    private int textColor;
    private int position;
    /**
     * Index last reported to the callback; it starts at -1 so the first report always fires.
     */
    private int touchPosition;


    private Path path;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        indicatorSize = 0;
        indicatorColor = Color.WHITE;
        indicatorDotColor = 0xffff801a;
        floorColor = Color.WHITE;
        textSize = 0;
        textColorHint = 0xb3ffffff;
        textColor = Color.WHITE;
        ratio = 1;
        path = new Path();
        touchPosition = -1;

        // setShadowLayer is used on the indicator circle in onDraw, and it only draws shadows for
        // shapes when hardware acceleration is off on many platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 预览时数据
        if (isInEditMode()) {
            addData(new Data("0.5", "小时"),
                    new Data("5", "小时"),
                    new Data("8", "小时"),
                    new Data("10", "小时"),
                    new Data("封顶", null));
        }
    }

    /**
     * Appends entries and resets the selection to index 0, reporting it if a callback is already
     * set and 0 was not the last index reported. It then recomputes the column layout for the new
     * count.
     */
    public void addData(@NonNull Data... datas) {
        Collections.addAll(dataList, datas);
    
        position = 0;
        if (onProgressCallback != null && touchPosition != position && !isEmpty()) {
            touchPosition = position;
            onProgressCallback.onResult(position, dataList.get(position));
        }
        
        // Called directly because a new entry count changes dataWidth and the indicator centre
        // without any size change. Before the first layout the width is 0, and the real
        // onSizeChanged later recomputes these values.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Only empties the list; position and touchPosition keep their values, and onDraw draws
     * nothing while the list is empty.
     */
    public void clearData() {
        dataList.clear();
        invalidate();
    }

    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorDotColor() {
        return indicatorDotColor;
    }

    public int getFloorColor() {
        return floorColor;
    }

    /**
     * Defaults to 35% of indicatorSize and caches that value once it is positive (indicatorSize 60
     * gives 21). Before onSizeChanged has set indicatorSize, it stays 0 and is retried on the next
     * call.
     */
    public float getTextSize() {
        if (textSize <= 0) {
            textSize = indicatorSize * 0.35f;
        }

        return textSize;
    }

    public int getTextColorHint() {
        return textColorHint;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * One Paint is shared by every drawing step and by drawSin; onDraw resets it at the start of
     * each frame.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }

        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!isEmpty()) {
            int dataSize = dataList.size();
            // Both operands are ints, so the width is truncated before it is stored as a float:
            // 1003 px of content over 5 entries gives 200.
            dataWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / dataSize;
            float dataWidthHalf = dataWidth / 2;

            // With dataWidth 200, the indicator becomes 100 px if it was unset or larger than
            // that.
            if (indicatorSize <= 0 || indicatorSize > dataWidthHalf) {
                indicatorSize = (int) dataWidthHalf;
            }

            // 指示器中心位置
            indicatorCenterX = getPaddingLeft() + dataWidth / 2 + dataWidth * position;
            // Puts the bottom of the circle on the bottom padding edge.
            indicatorCenterY = getHeight() - getPaddingBottom() - indicatorSize / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isEmpty()) {
            // Reset because the previous frame left alpha, alignment and the shadow layer changed.
            getPaint().reset();
            getPaint().setAntiAlias(true);
            getPaint().setStyle(Paint.Style.FILL);
            getPaint().setTextAlign(Paint.Align.CENTER);
            getPaint().setStrokeWidth(dp2px(1));

            // 绘制刻度线性
            for (int index = 0; index < dataList.size(); index++) {
                Data data = dataList.get(index);

                // 起始X
                float startX = getPaddingLeft() + dataWidth / 2 + dataWidth * index;
                // Y
                float lineBottomY = getHeight() - getPaddingBottom() - indicatorSize * 5 / 6f;
                // 保存
                data.x = startX;

                if (position == index) {
                    // With indicatorSize 100, base text 35 and ratio 1, the selected label rises
                    // 50 px and is drawn at 52.5; at ratio 0.5 it rises 25 px at 43.75.
                    lineBottomY -= indicatorSize / 2f * ratio;
                    getPaint().setColor(getTextColor());
                    getPaint().setTextSize(getTextSize() * (1 + 0.5f * ratio));
                } else {
                    getPaint().setTextSize(getTextSize());
                    getPaint().setColor(getTextColorHint());
                }

                // 绘制刻度线
                canvas.drawLine(startX, lineBottomY, startX, lineBottomY - getTextSize() * 0.7f, getPaint());

                // 绘制文字
                String value = data.getValue();
                canvas.drawText(value, startX, lineBottomY - getTextSize() * 1.3f, getPaint());

                // 绘制文字单位
                String unit = data.getUnit();
                if (position == index && unit != null) {
                    // Measured with the enlarged selected size before the paint returns to base
                    // size, so the unit starts 2 px past the right edge of the centred value as it
                    // is drawn.
                    int valueWidth = getTextWidth(value, getPaint());
                    getPaint().setTextSize(getTextSize());
                    // The alpha overrides the colour's own alpha, so the unit fades in as ratio
                    // approaches 1.
                    getPaint().setAlpha((int) (255 * ratio));
                    getPaint().setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(unit, startX + valueWidth / 2f + 2, lineBottomY - getTextSize() * 1.3f, getPaint());
                    getPaint().setTextAlign(Paint.Align.CENTER);
                }
            }

            // 绘制背景SIN函数
            drawSin(canvas);

            // 绘制底边
            getPaint().setColor(getFloorColor());
            // The band's top is 0.53 of a diameter above the content bottom, just above the circle
            // centre, and it spans the full width, ignoring horizontal padding.
            canvas.drawRect(0, getHeight() - getPaddingBottom() - (int) (indicatorSize * 0.53f), getWidth(), getHeight(), getPaint());

            // 绘制指示器
            getPaint().setColor(getIndicatorColor());
            getPaint().setShadowLayer(8, 0, 10, 0xffcccccc);
            canvas.drawCircle(indicatorCenterX, indicatorCenterY, indicatorSize / 2, getPaint());

            // 绘制指示器点
            getPaint().setShadowLayer(0, 0, 0, 0);
            getPaint().setColor(getIndicatorDotColor());
            // Both radii use integer division: a diameter of 100 gives a circle radius of 50 and a
            // dot radius of 20.
            canvas.drawCircle(indicatorCenterX, indicatorCenterY, indicatorSize / 5, getPaint());
        }
    }

    // 绘制背景SIN函数
    private void drawSin(Canvas canvas) {
        // Uses the field directly, which relies on onDraw having already created it through
        // getPaint.
        paint.setColor(getFloorColor());

        path.reset();

        // 控制最大最小坐标
        int startX = (int) (indicatorCenterX - indicatorSize * 1.2f);
        int endX = (int) (indicatorCenterX + indicatorSize * 1.2f);
        int startY = (int) (indicatorCenterY - indicatorSize / 2);
        int endY = (int) (indicatorCenterY + indicatorSize / 2);

        // 绘制时的循环次数
        int count = endX - startX;
        float saveY;

        int yDiff = endY - startY;
        float A = yDiff * 0.28f;// y轴幅度
        float b = yDiff * 0.2f;// y轴偏移

        // 初始坐标
        path.moveTo(endX, endY);
        path.lineTo(startX, endY);

        // One vertex per pixel column. At both ends cos is about 1, so y ≈ startY + 0.48 *
        // diameter (near the circle centre); in the middle cos is -1, so y = startY - 0.08 *
        // diameter (above the circle top). With diameter 100 that is centreY - 2 at the edges and
        // centreY - 58 at the peak.
        for (int i = 0; i <= count; i++) {
            saveY = (float) (A * Math.cos(i * 2.02f * Math.PI / count) + b);
            path.lineTo(startX + i, saveY + startY);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Runs for every gesture, including ones away from the indicator. It keeps the parent from
        // intercepting unless the finger moves at least as far vertically as horizontally, because
        // a tie allows interception.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //通知父布局不要拦截触摸事件，不然不会执行下面的接受滑动请求
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                //接受滑动请求，进行判断是上下滑动还是左右滑动
                float differX = moveX - downX;
                float differY = moveY - downY;
                if (Math.abs(differX) > Math.abs(differY)) {
                    // 左右滑动手势处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 上下滑动手势处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the snap animation runs, touches go to the default View handling, so no drag can
        // start.
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only inside the square hit box around the indicator. touchPosition
                // is set to the current position so the callback fires on release only if the
                // position changes.
                if (isTouchIndicator(event)) {
                    this.event = event;
                    touchPosition = position;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.event != null) {

                    onTouchIndicator(event);
                }
                break;
            // No break here: after the snap and callback, control falls into default, which clears
            // the drag and returns the default View result.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimator();
                if (onProgressCallback != null && touchPosition != position && !isEmpty()) {
                    touchPosition = position;
                    onProgressCallback.onResult(position, dataList.get(position));
                }
            default:
                this.event = null;
                return super.onTouchEvent(event);
        }

        // Down and move return true even when the indicator was missed, so this view keeps
        // receiving the rest of the gesture.
        return true;
    }

    private void onTouchIndicator(MotionEvent event) {
        // At least two ticks are needed because position and ratio are derived from the span
        // between the first and last tick.
        if (dataList == null || dataList.size() <= 1) {
            return;
        }

        float moveX = event.getX();
        float minX = dataList.get(0).x;
        float maxX = dataList.get(dataList.size() - 1).x;

        // 边界判定
        if ((indicatorCenterX == minX && moveX <= minX) ||
                (indicatorCenterX == maxX && moveX >= maxX)) {
            return;
        }

        indicatorCenterX = moveX;

        if (indicatorCenterX < minX) {
            indicatorCenterX = minX;
        } else if (indicatorCenterX > maxX) {
            indicatorCenterX = maxX;
        }

        // Distance from the first tick in half-columns. With dataWidth 200 and the finger 180 px
        // past the first tick, temp is 1.8, position rounds 0.9 to 1, the integer part 1 is odd,
        // so ratio stays 0.8; at 20 px, temp 0.2 has an even integer part, so ratio is 1 - 0.2 =
        // 0.8 and position is 0.
        float tempPosition = (indicatorCenterX - minX) / (dataWidth / 2);
        position = Math.round(tempPosition / 2);

        int childPosition = (int) tempPosition;
        ratio = tempPosition - childPosition;

        if (childPosition % 2 == 0) {
            ratio = 1 - ratio;
        }

        invalidate();
    }

    private boolean isTouchIndicator(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Integer division gives a square hit box whose half side is half the diameter.
        float size = indicatorSize / 2;

        return Math.abs(x - indicatorCenterX) < size &&
                Math.abs(y - indicatorCenterY) < size;
    }

    private void startAnimator() {
        // Nothing is animated while an animation runs or when the indicator already rests on a
        // tick (ratio 1).
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            return;
        } else if (ratio >= 1) {
            return;
        }

        if (animator == null) {
            // Created once and reused with a fixed 300 ms duration; later calls only change the
            // float range.
            animator = new ValueAnimator();
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                private float distance;
                private float startCenterX;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();

                    if (value == 0) {
                        // The start x and the distance to the selected tick are captured on the
                        // update whose fraction is 0, so each run slides from wherever the drag
                        // ended.
                        distance = dataList.get(position).x - indicatorCenterX;
                        startCenterX = indicatorCenterX;
                    }

                    indicatorCenterX = startCenterX + distance * value;
                    // The animated value runs from the ratio at release up to 1, so the selected
                    // label finishes lifting as the indicator lands.
                    ratio = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
        }

        animator.setFloatValues(ratio, 1);
        animator.start();
    }

    public int dp2px(float value) {
        float scale = getResources().getDisplayMetrics().density;

        // Rounds half up: at density 2.0, 1 dp gives 2 px and 1.3 dp gives 3 px.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Adds the ceiling of each character's advance, so the result can exceed the string's
     * fractional width by up to 1 px per character. Null or empty text gives 0.
     */
    private int getTextWidth(String text, Paint paint) {
        if (text == null || text.length() <= 0) {
            return 0;
        }

        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int i = 0; i < length; i++) {
            textWidth += (int) Math.ceil(widths[i]);
        }

        return textWidth;
    }

    public void setOnProgressCallback(OnProgressCallback onProgressCallback) {
        this.onProgressCallback = onProgressCallback;
    }

    /**
     * Receives the newly selected index and its entry, after a release or after addData resets the
     * selection.
     */
    public interface OnProgressCallback {
        void onResult(int position, Data data);
    }

    public static class Data {

        private String value;
        private String unit;
        /**
         * Written by onDraw with the tick's x in px, then read by the drag and snap code.
         */
        public float x;

        public Data(@NonNull String value, @Nullable String unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }
}
