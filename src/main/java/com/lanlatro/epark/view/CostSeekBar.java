/*
 * Draws a five-stop price slider for parking durations, lets the user drag or tap the thumb, then
 * snaps it to a stop and shows that stop's price. The constructor loads the icons and registers a
 * one-time layout listener. That listener scales the track, progress and thumb bitmaps to the
 * measured width and computes the stop positions and hit rectangles, and drawing and touch
 * handling depend on those values. Touch events move thumbX between minX and maxX; release picks a
 * stop and animates thumbX to it, redrawing the thumb, progress fill, marker and price on each
 * frame. setPriceData replaces the labels and prices.
 */
package com.lanlatro.epark.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CostSeekBar extends View {
    /**
     * thumb, track and progress are the width-scaled copies built on first layout; thumbIcon and
     * locBitmap stay at resource size.
     */
    private Bitmap thumb, track, progress, thumbIcon, locBitmap;
    /**
     * Left edge of the scaled thumb in view pixels; the progress length, marker position and snap
     * choice are all derived from it.
     */
    private float thumbX = 0;
    private float scale;
    /**
     * Bounds for thumbX; maxX lies exactly four steps right of minX, so the five stops are minX
     * plus 0 to 4 step widths.
     */
    private float minX;
    private float maxX;
    protected int thumbWidth;
    private float trackWidth = 0;
    /**
     * 起始点偏移像素
     */
    private float startOffset = 0;
    /**
     * 小圆点宽度
     **/
    private float dotWidth = 0;
    /**
     * 每个点直接的步长
     **/
    private float stepWidth;
    /**
     * Each stop reads its label from getTime and its price from getPrice by index 0 to 4, so the
     * list must hold at least five entries.
     */
    private List<ParkInfoModel.DataEntity.TimepriceEntity> timePrices;
    /**
     * Touch targets around each stop, each two dot widths wide and as tall as the thumb plus the
     * track.
     */
    private Rect[] tickRects;
    private float locX = 0;
    private float locY = 0;
    private Rect thumbRect;
    private float downX;
    private float downY;
    private boolean showText = true;
    private static final long ANIMATION_DURATION = 300;
    /**
     * Price drawn in the thumb; replaced by the chosen stop's price on release and by the first
     * price in setPriceData.
     */
    private String priceText = "0";
    /**
     * Horizontal centres of the five stops, used to centre the labels below the track.
     */
    private float[] tickCenters = new float[5];

    public CostSeekBar(Context context) {
        super(context);
        init();
    }

    public CostSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Five default entries, each priced "0", shown until setPriceData replaces them.
        timePrices = new ArrayList<>();
        timePrices.add(new ParkInfoModel.DataEntity.TimepriceEntity("0","30分钟"));
        timePrices.add(new ParkInfoModel.DataEntity.TimepriceEntity("0","1小时"));
        timePrices.add(new ParkInfoModel.DataEntity.TimepriceEntity("0","3小时"));
        timePrices.add(new ParkInfoModel.DataEntity.TimepriceEntity("0","5小时"));
        timePrices.add(new ParkInfoModel.DataEntity.TimepriceEntity("0","封顶"));
        // 加载资源图片
        thumbIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.near_pakinfo_ic_toll);
        locBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.park_cost_loc);
        // Half the unscaled thumb width; the track and the progress fill are drawn starting at
        // this x.
        startOffset = thumbIcon.getWidth() / 2;
        // 初始化滑块点击区域
        tickRects = new Rect[5];
        thumbRect = new Rect();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The track fills the measured width minus one unscaled thumb width, leaving half
                // a thumb (startOffset) at each end.
                trackWidth = getMeasuredWidth() - thumbIcon.getWidth();
                // 根据可用宽度重新压缩图片
                Bitmap background = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.park_background);
                // One scale factor maps the background to trackWidth and is reused for the
                // progress, thumb and dot bitmaps; for example a 1000 px background on a 500 px
                // track gives 0.5.
                scale = trackWidth / background.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                track = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), matrix, true);
                // 根据可用宽度重新压缩图片
                Bitmap progressBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.park_progress);
                progress = Bitmap.createBitmap(progressBitmap, 0, 0, progressBitmap.getWidth(), progressBitmap.getHeight(), matrix, true);
                // 按同一比例重新压缩滑块图标
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scale, scale);
                thumb = Bitmap.createBitmap(thumbIcon, 0, 0, thumbIcon.getWidth(), thumbIcon.getHeight(), matrix2, true);
                //根据比例缩放圆点
                Bitmap dotBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.park_dot);
                Bitmap dot = Bitmap.createBitmap(dotBitmap, 0, 0, dotBitmap.getWidth(), dotBitmap.getHeight(), matrix, true);

                thumbWidth = thumb.getWidth();
                // Multiplies the scaled dot's width by scale once more; the result sets the step
                // width, stop centres and hit rectangles.
                dotWidth = dot.getWidth() * scale;
                float dotHeight = dot.getHeight() * scale;
                // Places the marker in the row below the thumb, centred on the dot height and 4 px
                // lower.
                locY = thumb.getHeight() + (dotHeight - locBitmap.getHeight()) / 2 + 4;
                // Lowest thumbX: half a dot in, plus half the width lost when the thumb icon was
                // scaled.
                minX = dotWidth / 2 + (thumbIcon.getWidth() - thumb.getWidth()) / 2;

                thumbX = minX;
                // maxX - minX equals trackWidth - dotWidth, which is exactly four stepWidths, so
                // the last stop lands on maxX.
                maxX = trackWidth - dotWidth + thumbX;
                updateLocX();
                // Four equal gaps between five stops; for example a 500 px track with 20 px dots
                // gives 120 px steps.
                stepWidth = (trackWidth - dotWidth) / 4;
                // The unscaled sources are not used after the scaled copies exist; dot is only
                // measured and never drawn.
                background.recycle();
                progressBitmap.recycle();
                dotBitmap.recycle();
                dot.recycle();

                // Stop 0 sits half a dot past the track start, and each later stop is one step
                // further.
                tickCenters[0] = startOffset + dotWidth / 2;
                tickCenters[1] = tickCenters[0] + stepWidth;
                tickCenters[2] = tickCenters[0] + stepWidth * 2;
                tickCenters[3] = tickCenters[0] + stepWidth * 3;
                tickCenters[4] = tickCenters[0] + stepWidth * 4;
                // 计算滑块区域
                thumbRect.left = (int) (thumbX - dotWidth / 2);
                thumbRect.right = (int) (thumbX + thumbWidth + dotWidth / 2);
                thumbRect.top = 0;
                thumbRect.bottom = thumb.getHeight() + track.getHeight();
                // 计算圆点矩形区域
                for (int i = 0; i < 5; i++) {
                    tickRects[i] = new Rect((int) (tickCenters[i] - dotWidth), 0, (int) (tickCenters[i] + dotWidth), thumb.getHeight() + track.getHeight());
                }

                // 确保只在第一次调用后移除监听
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width from the parent spec and fixes the height to the unscaled thumb and
        // marker heights plus 80 px for the label row.
        setMeasuredDimension(getMeasuredWidth(), thumbIcon.getHeight() + locBitmap.getHeight() + 80);
    }

    private void updateLocX() {
        // Centres the marker bitmap under the thumb's centre; called whenever thumbX changes.
        locX = thumbX + thumbWidth / 2 - (locBitmap.getWidth() / 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制滑块
        canvas.drawBitmap(thumb, thumbX, 0, null);
        // A new Paint each frame, reused below for the progress, the marker and the labels.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.spToPx(getContext(), 9));
        paint.setColor(getContext().getResources().getColor(R.color.white));
        float width = paint.measureText(priceText);
        //如过价格宽度大于滑块宽度，进行微调
        float x = thumbX + (thumbWidth - width) / 2;
        // When the 9sp price is at least as wide as the thumb, it is measured again at 10sp and
        // re-centred.
        if (width >= thumbWidth) {
            paint.setTextSize(DensityUtil.spToPx(getContext(), 10));
            width = paint.measureText(priceText);
            x = thumbX + (thumbWidth - width) / 2;
        }
        // Hidden while dragging; shown again on a press and when the snap animation ends.
        if (showText)
            canvas.drawText(priceText, x, thumb.getHeight() / 2, paint);
        // 绘制背景
        canvas.drawBitmap(track, startOffset, thumb.getHeight(), null);
        // 绘制进度条
        Rect src = new Rect(0, 0, getProgressLength(), progress.getHeight());
        Rect dst = new Rect(thumbIcon.getWidth() / 2, thumb.getHeight(), thumbIcon.getWidth() / 2 + getProgressLength(), thumb.getHeight() + progress.getHeight());
        canvas.drawBitmap(progress, src, dst, paint);

        canvas.drawBitmap(locBitmap, locX, locY, paint);
        // 绘制底部标题
        paint.setTextSize(DensityUtil.spToPx(getContext(), 13));
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Each label is centred on its stop, with its baseline 50 px below the track.
        String time = timePrices.get(0).getTime();
        float textWidth = paint.measureText(time);
        canvas.drawText(time, tickCenters[0] - textWidth / 2, thumb.getHeight() + track.getHeight() + 50, paint);
        time = timePrices.get(1).getTime();
        textWidth = paint.measureText(time);
        canvas.drawText(time, tickCenters[1] - textWidth / 2, thumb.getHeight() + track.getHeight() + 50, paint);
        time = timePrices.get(2).getTime();
        textWidth = paint.measureText(time);
        canvas.drawText(time, tickCenters[2] - textWidth / 2, thumb.getHeight() + track.getHeight() + 50, paint);
        time = timePrices.get(3).getTime();
        textWidth = paint.measureText(time);
        canvas.drawText(time, tickCenters[3] - textWidth / 2, thumb.getHeight() + track.getHeight() + 50, paint);
        time = timePrices.get(4).getTime();
        textWidth = paint.measureText(time);
        canvas.drawText(time, tickCenters[4] - textWidth / 2, thumb.getHeight() + track.getHeight() + 50, paint);
    }

    /**
     * 获得进度条长度
     */
    public int getProgressLength() {
        // At minX the fill is one dot wide, covering the first stop; at maxX it is trackWidth -
        // dotWidth + dotWidth, the full track width.
        return (int) (thumbX - minX + dotWidth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before onTouchEvent and only decides whether the parent may take over the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // Blocks parent interception from the first touch so the parent does not take the
                // gesture at once.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float currentX = ev.getX();
                float currentY = ev.getY();
                float deltaX = currentX - downX;
                float deltaY = currentY - downY;
                // Mostly horizontal movement from the down point keeps the gesture here; mostly
                // vertical movement lets the parent intercept, for example to scroll.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rightX;
        // Returns true for every event so the view keeps receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showText = true;
                handleTouch(event, event.getAction());
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event, event.getAction());
                break;
            // With minX 10, stepWidth 100 and dotWidth 20 (maxX 410), the thresholds are 340, 240,
            // 140 and 40, so a release at 345 snaps to 410 with price 4, at 200 to 210 with price
            // 2, and at 35 to minX with price 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap on release or cancel: the thresholds go from the right, and each one is a stop
                // position offset by one and a half dot widths, so the nearest lower stop wins
                // past that point.
                if (thumbX > maxX - stepWidth + dotWidth + dotWidth / 2) {
                    rightX = maxX;
                    priceText = timePrices.get(4).getPrice();
                } else if (thumbX > maxX - stepWidth * 2 + dotWidth + dotWidth / 2) {
                    rightX = maxX - stepWidth * 1;
                    priceText = timePrices.get(3).getPrice();
                } else if (thumbX > maxX - stepWidth * 3 + dotWidth + dotWidth / 2) {
                    rightX = maxX - stepWidth * 2;
                    priceText = timePrices.get(2).getPrice();
                } else if (thumbX > maxX - stepWidth * 4 + dotWidth + dotWidth / 2) {
                    rightX = maxX - stepWidth * 3;
                    priceText = timePrices.get(1).getPrice();
                } else {
                    rightX = minX;
                    priceText = timePrices.get(0).getPrice();
                }
                // The price is chosen at once, but after a drag it stays hidden until the
                // animation ends and sets showText again.
                animateThumb(thumbX, rightX);
                break;
        }
        return true;
    }

    private void animateThumb(float startX, float endX) {
        // Animates thumbX over 300 ms; every frame moves the marker and redraws, so the progress
        // and marker follow the thumb.
        ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                thumbX = value;
                updateLocX();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-shows the price text hidden during the drag.
                showText = true;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void handleTouch(MotionEvent event, int action) {
        // 更新 thumbRect 坐标
        thumbRect.left = (int) (thumbX - dotWidth / 2);
        thumbRect.right = (int) (thumbX + thumbWidth + dotWidth / 2);
        // 根据触摸事件类型分发处理
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press on any stop or on the thumb centres the thumb under the finger; presses
                // elsewhere leave it alone. For example with thumbWidth 40 and minX 10, a press at
                // x 15 gives -5, which is clamped to 10.
                if (isOnTick((int) event.getX(), (int) event.getY()) || isInside(thumbRect, (int) event.getX(), (int) event.getY())) {
                    // 点按触摸事件处理逻辑
                    thumbX = event.getX() - thumbWidth / 2;
                    // 确保滑块不超出边界
                    if (thumbX < minX) {
                        thumbX = minX;
                    }
                    if (thumbX > maxX) {
                        thumbX = maxX;
                    }
                    updateLocX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move only drags while the finger is inside the thumb rectangle built from the
                // previous position, so a finger that outruns it stops moving the thumb.
                if (isInside(thumbRect, (int) event.getX(), (int) event.getY())) {
                    // 点按触摸事件处理逻辑
                    showText = false;
                    thumbX = event.getX() - thumbWidth / 2;
                    // 确保滑块不超出边界
                    if (thumbX < minX) {
                        thumbX = minX;
                    }
                    if (thumbX > maxX) {
                        thumbX = maxX;
                    }
                    updateLocX();
                    invalidate();
                }
                break;
        }
    }

    /**
     * 判断点是否在任一圆点区域内
     **/
    public boolean isOnTick(int x, int y) {
        // True if the point lies in any of the five stop rectangles, which exist only after the
        // first layout.
        return isInside(tickRects[0], x, y) || isInside(tickRects[1], x, y) || isInside(tickRects[2], x, y) || isInside(tickRects[3], x, y) || isInside(tickRects[4], x, y);
    }

    /**
     * 判断点是否在 Rect 内部
     */
    public boolean isInside(Rect rect, int x, int y) {
        // Rect.contains includes the left and top edges and excludes the right and bottom ones.
        return rect.contains(x, y);
    }

    public void setPriceData(List<ParkInfoModel.DataEntity.TimepriceEntity> prices) {
        // Null or empty lists are ignored; the list is kept by reference and its entries' times
        // are rewritten in place. Drawing and snapping need at least five entries.
        if (prices == null || prices.isEmpty()) return;
        this.timePrices = prices;
        for (ParkInfoModel.DataEntity.TimepriceEntity entity : timePrices) {
            entity.setPrice(entity.getPrice());
            // Only times containing a dot are rewritten; the dot's index in the full string is
            // applied to the numeric prefix, which holds when the dot falls inside that prefix.
            int index = entity.getTime().indexOf(".");
            if (index != -1) {
                String purTime = extractNumber(entity.getTime());
                int h = Integer.parseInt(purTime.substring(0, index));
                // Example: "0.5小时" gives h 0 and m 30, so "30分钟"; "1.5小时" gives h 1 and becomes
                // "1小时".
                int m = Integer.parseInt(purTime.substring(index + 1)) * 6;//小数部分每0.1小时按6分钟计
                if (h > 0)
                    entity.setTime(h + "小时");
                else
                    entity.setTime(m + "分钟");
            }
        }
        // Resets the displayed price to stop 0's price and redraws with the new labels.
        priceText = timePrices.get(0).getPrice();
        invalidate();
    }

    public String extractNumber(String str) {
        int i;
        // Stops at the first character that is neither a digit nor a dot: "12.5abc" gives "12.5",
        // and a string starting with other text gives an empty result.
        for (i = 0; i < str.length() && "0123456789.".contains("" + str.charAt(i)); i++) {
        }
        return str.substring(0, i);
    }
}
