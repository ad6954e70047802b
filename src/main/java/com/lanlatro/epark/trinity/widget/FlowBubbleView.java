/*
 * Lays out a list of strings as rounded bubbles that wrap into rows like flowing text, draws them,
 * and reports which bubble was tapped. setText, which also runs on every size change, computes one
 * RectF per string into rectFList along with the total row height, then writes that height into
 * the layout params. onDraw, onTouchEvent and onTouchBubble all read the same rectFList, and
 * selectedPosition, set from touch, picks the selected colors for one bubble. The animator drives
 * value between 0 and 1, onDraw scales every unselected bubble by it, and touch is ignored until
 * value is back at 1.
 */
package com.lanlatro.epark.trinity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.pub.shangrao.R;

import java.util.ArrayList;
import java.util.List;

public class FlowBubbleView extends View {

    /**
     * Colors come in normal and selected pairs; the selected ones are used only for the bubble at
     * selectedPosition.
     */
    private int normalTextColor = 0xff999999;
    private int selectedTextColor = 0xff508cee;
    private int frameStrokeNormalColor = 0xff999999;
    private int frameStrokeSelectedColor = 0xff508cee;
    private int frameBackgroundNormalColor = Color.TRANSPARENT;
    private int frameBackgroundSelectedColor = 0xff508cee;

    /**
     * When true, each finished row is shifted right by half its unused width, which centers it.
     */
    private boolean isCenter;
    private List<String> text;
    private float textSize;
    private float textSpaceRow;
    private float textSpaceColumn;
    private float strokeWidth;

    private float frameRadius;

    /**
     * Sum of row heights plus row gaps, built up by calculateText; only setText resets it, so
     * calculateText relies on that reset or new rows would add onto the old total.
     */
    float textTotalHeight = 0;

    private Paint paint;
    private Rect textBounds;
    /**
     * One rectangle per string at the same index as text; reused between layouts and trimmed to
     * the text size.
     */
    private List<RectF> rectFList;
    /**
     * -1 means no bubble is selected.
     */
    private int selectedPosition = -1;
    private OnBubbleClickListener onBubbleClickListener;
    private ValueAnimator animator;
    /**
     * Show progress, 1 fully shown and 0 hidden; written by setHide and the animator and used as a
     * scale in onDraw.
     */
    private float value = 1;

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public boolean isCenter() {
        return isCenter;
    }

    /**
     * The paint's text size is set first because onDraw resets the paint and calculateText
     * measures text with it. Before the view has a width, the rows are laid out against a width of
     * zero or less; onSizeChanged runs this again with the real width.
     */
    public void setText(List<String> text) {
        getPaint().setTextSize(getTextSize());
        this.textTotalHeight = 0;
        this.text = text;
        calculateText();
    }

    public void setTextSize(float textSize) {
        if (textSize > 0 && textSize != this.textSize) {
            this.textSize = textSize;
            invalidate();
        }
    }

    public void setTextSpaceRow(float textSpaceRow) {
        if (textSpaceRow >= 0 && textSpaceRow != this.textSpaceRow) {
            this.textSpaceRow = textSpaceRow;
            invalidate();
        }
    }

    public void setTextSpaceColumn(float textSpaceColumn) {
        if (textSpaceColumn >= 0 && textSpaceColumn != this.textSpaceColumn) {
            this.textSpaceColumn = textSpaceColumn;
            invalidate();
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        if (strokeWidth != this.strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    /**
     * -1 selects pill corners, since onDraw then uses half the bubble height as the radius; values
     * below -1 are ignored.
     */
    public void setFrameRadius(float frameRadius) {
        if (frameRadius >= -1 && frameRadius != this.frameRadius) {
            this.frameRadius = frameRadius;
            invalidate();
        }
    }

    public void setTextColor(int normalTextColor, int selectedTextColor) {
        if (normalTextColor != this.normalTextColor || selectedTextColor != this.selectedTextColor) {
            this.normalTextColor = normalTextColor;
            this.selectedTextColor = selectedTextColor;
            invalidate();
        }
    }

    public void setFrameStrokeColor(int frameStrokeNormalColor, int frameStrokeSelectedColor) {
        if (frameStrokeNormalColor != this.frameStrokeNormalColor || frameStrokeSelectedColor != this.frameStrokeSelectedColor) {
            this.frameStrokeNormalColor = frameStrokeNormalColor;
            this.frameStrokeSelectedColor = frameStrokeSelectedColor;
            invalidate();
        }
    }

    public void setFrameBackgroundColor(int frameBackgroundNormalColor, int frameBackgroundSelectedColor) {
        if (frameBackgroundNormalColor != this.frameBackgroundNormalColor || frameBackgroundSelectedColor != this.frameBackgroundSelectedColor) {
            this.frameBackgroundNormalColor = frameBackgroundNormalColor;
            this.frameBackgroundSelectedColor = frameBackgroundSelectedColor;
            invalidate();
        }
    }

    public List<String> getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTextSpaceRow() {
        return textSpaceRow;
    }

    public float getTextSpaceColumn() {
        return textSpaceColumn;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getFrameRadius() {
        return frameRadius;
    }

    public int getFrameStrokeNormalColor() {
        return frameStrokeNormalColor;
    }

    public int getFrameStrokeSelectedColor() {
        return frameStrokeSelectedColor;
    }

    public int getFrameBackgroundNormalColor() {
        return frameBackgroundNormalColor;
    }

    public int getFrameBackgroundSelectedColor() {
        return frameBackgroundSelectedColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        return paint;
    }

    public List<RectF> getRectFList() {
        if (rectFList == null) {
            rectFList = new ArrayList<>();
        }
        return rectFList;
    }

    /**
     * sp - > px
     */
    public int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Returns the right edge of the text bounds (left offset plus width), so a glyph that starts
     * right of the origin still counts its offset; the Rect is reused across calls.
     */
    private int getTextWidth(String text, Paint paint) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.left + textBounds.width();
    }

    /**
     * Places the strings left to right, wrapping to a new row when the next bubble would pass the
     * content width. Each bubble's width is its text width plus textSize/2, raised to at least its
     * base height and then padded by that height again; its height is textSize × 1.4 × 1.2.
     * Example with textSize 36 and text 80 wide: base height 50.4, width 80 + 18 = 98, plus 50.4 =
     * 148.4, final height 60.48.
     */
    private void calculateText() {
        if (getText() != null && !getText().isEmpty()) {
            float widthSize = getWidth() - getPaddingLeft() - getPaddingRight();
            float lineWidth = 0;
            int size = getText().size();
            int verticalI = 0;
            for (int i = 0; i < size; i++) {
                float rectHeight = getTextSize() * 1.4f;
                float rectWidth = getTextWidth(getText().get(i), getPaint()) + getTextSize() / 2f;
                if (rectWidth < rectHeight) {
                    rectWidth = rectHeight;
                }
                rectWidth += rectHeight;
                rectHeight *= 1.2f;
                // A bubble wider than the row is cut to the row width, so at the start of a row it
                // always fits and the wrap retry below cannot repeat for it.
                if (rectWidth > widthSize) {
                    rectWidth = (int) widthSize;
                }
                // Row height is added when the first bubble of a row is placed, with a row gap
                // before every row but the first; after a wrap, lineWidth is 0 again, so the new
                // row is counted here.
                if (lineWidth == 0) {
                    textTotalHeight += (textTotalHeight != 0 ? getTextSpaceRow() : 0) + rectHeight;
                }

                if (lineWidth + rectWidth > widthSize) {
                    // Before a new row starts, the verticalI bubbles already on the full row are
                    // moved right by half of widthSize − lineWidth, where lineWidth still includes
                    // the column gap after the last bubble.
                    if (isCenter()) {
                        // 若换行则设置起始点
                        float space = rectWidth + (widthSize - (lineWidth + rectWidth));
                        for (int s = 0; s < verticalI; s++) {
                            RectF rectF = getRectFList().get(i - 1 - s);
                            rectF.set(rectF.left + space / 2, rectF.top, rectF.right + space / 2, rectF.bottom);
                        }
                    }
                    lineWidth = 0;
                    verticalI = 0;
                    // Steps back so the same string is placed again as the first bubble of the new
                    // row.
                    i--;
                } else {
                    verticalI++;
                    // left here holds the bubble's right edge and right holds its left edge, and
                    // the RectF is built with them swapped back. Example: padding 0, lineWidth 0,
                    // rectWidth 148.4 and stroke 1.2 give x from 2.4 to 149.6.
                    float left = getPaddingLeft() + lineWidth + rectWidth + getStrokeWidth();
                    float right = left - rectWidth + getStrokeWidth();
                    float bottom = getPaddingTop() + textTotalHeight;
                    float top = bottom - rectHeight + getStrokeWidth();
                    // The column gap is added after every bubble, including the last one of a row.
                    lineWidth += rectWidth + getTextSpaceColumn();
                    // Rects are reused by index and created only when the list is too short.
                    if (getRectFList().size() <= i) {
                        getRectFList().add(new RectF(right, top, left, bottom));
                    } else {
                        getRectFList().get(i).set(right, top, left, bottom);
                    }
                }
                if (i == size - 1 && isCenter()) {
                    // 居中最后一行
                    float space = widthSize - lineWidth + getTextSpaceColumn();
                    for (int s = 0; s < verticalI; s++) {
                        RectF rectF = getRectFList().get(size - 1 - s);
                        rectF.set(rectF.left + space / 2, rectF.top, rectF.right + space / 2, rectF.bottom);
                    }
                }
            }
            // Drops rects left over from a longer earlier list; i-- keeps the loop on the index
            // that shifted down.
            for (int i = 0; i < getRectFList().size(); i++) {
                if (getText().size() <= i) {
                    getRectFList().remove(i);
                    i--;
                }
            }
            // Writing the height into the layout params asks the parent for a new layout; the
            // value matches the height onMeasure computes.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = (int) (textTotalHeight + getStrokeWidth() * 2 + getPaddingTop() + getPaddingBottom());
                setLayoutParams(layoutParams);
            }
        } else {
            // With no text, the view collapses to its vertical padding.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = (int) (getPaddingTop() + getPaddingBottom());
                setLayoutParams(layoutParams);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows textTotalHeight from the last calculateText; the width default is the
        // spec's size, so an AT_MOST or UNSPECIFIED width takes the size offered.
        int height = (int) (textTotalHeight + getStrokeWidth() * 2 + getPaddingTop() + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = measureDimension(width, widthMeasureSpec);
        height = measureDimension(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default by it, and UNSPECIFIED keeps the
     * default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes every rectangle for the new width, which can change the height and so set new
        // layout params.
        setText(getText());
    }

    /**
     * Scratch rect for the animated bubble shape, reused so no rect is allocated per bubble per
     * frame.
     */
    private RectF tempRectF;

    public RectF getTempRectF() {
        if (tempRectF == null) {
            tempRectF = new RectF();
        }
        return tempRectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText() != null && !getText().isEmpty()) {
            // The paint is reset each frame because drawing switches style and color per shape; a
            // stroke width of 0 or less keeps the reset's hairline width.
            getPaint().reset();
            getPaint().setAntiAlias(true);
            if (getStrokeWidth() > 0) {
                getPaint().setStrokeWidth(getStrokeWidth());
            }
            getPaint().setTextSize(getTextSize());
            getPaint().setTextAlign(Paint.Align.CENTER);
            RectF rectF;
            String remark;
            // Bounded by both lists so neither index can run past the end of its list.
            int size = Math.min(getRectFList().size(), getText().size());
            for (int i = 0; i < size; i++) {
                rectF = getRectFList().get(i);
                remark = getText().get(i);
                // The selected bubble is drawn at full size, with filled background, outline and
                // text in the selected colors, whatever value is.
                if (getSelectedPosition() == i) {
                    getPaint().setStyle(Paint.Style.FILL);
                    getPaint().setColor(getFrameBackgroundSelectedColor());
                    canvas.drawRoundRect(rectF, getFrameRadius() != -1 ? getFrameRadius() : rectF.height() / 2, getFrameRadius() != -1 ? getFrameRadius() : rectF.height() / 2, getPaint());

                    getPaint().setStyle(Paint.Style.STROKE);
                    getPaint().setColor(getFrameStrokeSelectedColor());
                    canvas.drawRoundRect(rectF, getFrameRadius() != -1 ? getFrameRadius() : rectF.height() / 2, getFrameRadius() != -1 ? getFrameRadius() : rectF.height() / 2, getPaint());

                    getPaint().setStyle(Paint.Style.FILL);
                    getPaint().setColor(getSelectedTextColor());
                    // Shifting the baseline by half of ascent plus descent centers the glyph box
                    // vertically on the rect.
                    canvas.drawText(ellipsizeOfEnd(remark), rectF.centerX(), rectF.centerY() - (getPaint().ascent() + getPaint().descent()) / 2, getPaint());
                } else {
                    // scale sizes the text and the width beyond a circle. With no selection it
                    // follows value; with a selection it stays 0 until value passes 0.5 and then
                    // rises as 2·value − 1, so value 0.75 gives 0.5.
                    float scale;
                    if (getSelectedPosition() != -1) {
                        scale = 0;
                        if (value > 0.5f) {
                            scale = 1 - (1 - value) * 2;
                        }
                    } else {
                        scale = value;
                    }
                    // Both sides move in by (width − height)/2 × (1 − scale), so at scale 0 the
                    // shape is a height-sized square, drawn as a circle when the radius is half
                    // the height; a bubble narrower than its height gets a negative inset and
                    // widens to that square. Example: 148.4 by 60.48 at scale 0.5 is inset 21.98
                    // per side.
                    float valueWidth = 0;
                    if (rectF.width() > rectF.height()) {
                        valueWidth = (rectF.width() - rectF.height()) / 2;
                        valueWidth *= (1 - scale);
                    } else {
                        valueWidth = -(rectF.height() - rectF.width()) / 2;
                        valueWidth *= (1 - scale);
                    }
                    getTempRectF().set(rectF.left + valueWidth, rectF.top, rectF.right - valueWidth, rectF.bottom);
                    int save = canvas.save();
                    // While a bubble is selected and value is at most 0.3, other bubbles are
                    // pulled toward the selected bubble's center by 1 − value/0.3 of the distance:
                    // all of it at 0, half at 0.15, none at 0.3.
                    if (getSelectedPosition() != -1 && value <= 0.3f) {
                        RectF selectedRect = getRectFList().get(getSelectedPosition());
                        float coverScale = 1 - (value * 10) / 3;
                        canvas.translate((selectedRect.centerX() - rectF.centerX()) * coverScale, (selectedRect.centerY() - rectF.centerY()) * coverScale);
                    }
                    // The frame is scaled by value about its own center; the second scale below
                    // multiplies into it, so the text ends at value × scale.
                    canvas.scale(value, value, rectF.centerX(), rectF.centerY());

                    getPaint().setStyle(Paint.Style.FILL);
                    getPaint().setColor(getFrameBackgroundNormalColor());
                    canvas.drawRoundRect(getTempRectF(), getFrameRadius() != -1 ? getFrameRadius() : getTempRectF().height() / 2, getFrameRadius() != -1 ? getFrameRadius() : getTempRectF().height() / 2, getPaint());

                    getPaint().setStyle(Paint.Style.STROKE);
                    getPaint().setColor(getFrameStrokeNormalColor());
                    canvas.drawRoundRect(getTempRectF(), getFrameRadius() != -1 ? getFrameRadius() : getTempRectF().height() / 2, getFrameRadius() != -1 ? getFrameRadius() : getTempRectF().height() / 2, getPaint());

                    canvas.scale(scale, scale, rectF.centerX(), rectF.centerY());

                    getPaint().setStyle(Paint.Style.FILL);
                    getPaint().setColor(getNormalTextColor());
                    canvas.drawText(ellipsizeOfEnd(remark), rectF.centerX(), rectF.centerY() - (getPaint().ascent() + getPaint().descent()) / 2, getPaint());
                    // Undoes the translate and both scales so the next bubble starts from the
                    // untouched canvas.
                    canvas.restoreToCount(save);
                }
            }

        }
    }

    private String ellipsizeOfEnd(String text) {
        // Text that, with a textSize margin, is wider than the content area loses characters from
        // the end until it fits with "..." after it. A very narrow view can empty the string,
        // which then stays empty.
        if (!text.isEmpty() && getTextWidth(text, getPaint()) + getTextSize() > getWidth() - getPaddingLeft() - getPaddingRight()) {
            // One character is always dropped before ellipsize runs, so text that is only slightly
            // too wide still loses at least one character.
            String substring = text.substring(0, text.length() - 1);
            return ellipsize(substring, getTextWidth("...", getPaint())) + "...";
        } else {
            return text;
        }
    }

    /**
     * Recursively drops the last character until text width + textSize + the width of the dots
     * (remark) fits the content width, or the text is empty; the recursion depth equals the number
     * of characters removed.
     */
    private String ellipsize(String text, float remark) {
        if (!text.isEmpty() && getTextWidth(text, getPaint()) + getTextSize() + remark > getWidth() - getPaddingLeft() - getPaddingRight()) {
            String substring = text.substring(0, text.length() - 1);
            return ellipsize(substring, remark);
        } else {
            return text;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is handled only with text, a listener, no animation started or running and the
        // bubbles fully shown (value 1); otherwise the event goes to View's default handling.
        if (getText() != null && !getText().isEmpty() && onBubbleClickListener != null && !getAnimator().isStarted() && !getAnimator().isRunning() && value == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down outside every bubble selects -1, but the event is still consumed.
                    setSelectedPosition(onTouchBubble(event));
                    break;
                case MotionEvent.ACTION_UP:
                    // A click fires on up only if the finger stayed on the bubble chosen at down;
                    // clearing the selection afterwards redraws that bubble as normal.
                    if (getSelectedPosition() != -1) {
                        if (onBubbleClickListener != null) {
                            playSoundEffect(SoundEffectConstants.CLICK);
                            onBubbleClickListener.onBubbleClick(this, getText().get(getSelectedPosition()), getSelectedPosition());
                        }
                        setSelectedPosition(-1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the pressed bubble clears the selection, which cancels the click for
                    // this gesture.
                    if (getSelectedPosition() != -1 && getSelectedPosition() != onTouchBubble(event))
                        setSelectedPosition(-1);
                    break;
                // Cancel and any other action clear the selection without a click.
                default:
                    setSelectedPosition(-1);
                    break;
            }
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the first rect that contains the point, or -1; rects are in view coordinates, so the
     * event's x and y compare directly.
     */
    private int onTouchBubble(MotionEvent event) {
        for (int i = 0; i < getRectFList().size(); i++) {
            if (getRectFList().get(i).contains(event.getX(), event.getY())) {
                return i;
            }
        }
        return -1;
    }

    public FlowBubbleView(Context context) {
        this(context, null);
    }

    public FlowBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are 12sp text with row and column gaps equal to the text size, a 0.4sp stroke and
     * pill corners (-1). Selected text is -0x1, which as ARGB is opaque white, and the selected
     * background and outline share one resource color.
     */
    public FlowBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(sp2px(12));
        setTextSpaceRow(getTextSize());
        setTextSpaceColumn(getTextSize());
        setStrokeWidth(sp2px(0.4f));
        setFrameRadius(-1);
        int normalTextColor = getResources().getColor(R.color.text_04);
        int selectBlue = getResources().getColor(R.color.theme_01);
        setTextColor(normalTextColor, -0x1);
        setFrameStrokeColor(normalTextColor, selectBlue);
        setFrameBackgroundColor(Color.TRANSPARENT, selectBlue);
    }

    public void setOnBubbleClickListener(OnBubbleClickListener onBubbleClickListener) {
        this.onBubbleClickListener = onBubbleClickListener;
    }

    /**
     * Hides at once without animation; since value is not 1, touch stays off until show brings it
     * back to 1.
     */
    public void setHide() {
        value = 0;
        invalidate();
    }

    /**
     * Animates value from 0 to 1 over 500 ms; a call while the animator is started or running is
     * ignored, so a hide in progress is not reversed.
     */
    public void show() {
        if (!getAnimator().isStarted() && !getAnimator().isRunning()) {
            getAnimator().setFloatValues(0, 1);
            getAnimator().setDuration(500);
            getAnimator().start();
        }
    }

    /**
     * Same as show but from 1 to 0; the view keeps its laid-out height and only the drawing
     * shrinks.
     */
    public void hide() {
        if (!getAnimator().isStarted() && !getAnimator().isRunning()) {
            getAnimator().setFloatValues(1, 0);
            getAnimator().setDuration(500);
            getAnimator().start();
        }
    }

    /**
     * Created on first use with one update listener that copies the animated value into value and
     * redraws; show and hide only change its values and duration.
     */
    private ValueAnimator getAnimator() {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    value = (float) animation.getAnimatedValue();
                    invalidate();
                }

            });
        }
        return animator;
    }

    /**
     * position indexes both the text list and rectFList, and remark is the full string, not the
     * ellipsized one drawn.
     */
    public interface OnBubbleClickListener {
        void onBubbleClick(FlowBubbleView bubbleView, String remark, int position);
    }
}
