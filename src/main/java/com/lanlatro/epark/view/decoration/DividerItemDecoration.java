/*
 * Draws a divider after each child of a RecyclerView: a horizontal bar under each child in
 * VERTICAL mode, or a vertical bar to the right of each child in HORIZONTAL mode. The constructor
 * takes the drawable from getDefaultDividerResId when a subclass returns an id, and otherwise from
 * the theme's listDivider. getItemOffsets reserves the same thickness that onDraw paints, so the
 * dividers do not overlap the children. A dividerHeight of -1 means the drawable's intrinsic
 * height is used, and the setting applies only in VERTICAL mode. HORIZONTAL mode always uses the
 * intrinsic width.
 */
package com.lanlatro.epark.view.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A one-entry attribute array, so index 0 of the TypedArray is listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    /**
     * -1 marks "no resource", and -1 in dividerHeight marks "use intrinsic height".
     */
    private int dividerResId = -1;
    private int dividerHeight = -1;

    /**
     * 自定义分割线
     *
     * @param dividerOrientation 分割线方向
     */
    public DividerItemDecoration(Context context, int dividerOrientation) {
        // This runs inside the constructor, so an override executes before any subclass field
        // initialisers have run.
        dividerResId = getDefaultDividerResId();
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        if (dividerResId != -1) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = typedArray.getDrawable(0);
        }

        // The TypedArray is recycled only after the theme drawable has been read from it.
        typedArray.recycle();
        // An orientation other than the two constants throws IllegalArgumentException during
        // construction.
        setOrientation(dividerOrientation);
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    /**
     * Returns this so the call can be chained after construction. It must be set before layout,
     * because getItemOffsets reads it too.
     */
    public DividerItemDecoration setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    /**
     * 分割线的方向
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;


    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制纵向分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Example: a child bottom of 100, a bottomMargin of 8 and an intrinsic height of 2
            // give bounds from 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (getDividerHeight() == -1 ? divider.getIntrinsicHeight() : getDividerHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制横向分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // This is the same as the vertical case turned sideways, starting past the right
            // margin. The thickness ignores dividerHeight.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Only the bottom (or right) edge is offset, matching where onDraw paints.
            outRect.set(0, 0, 0, getDividerHeight() == -1 ? divider.getIntrinsicHeight() : getDividerHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * A hook for subclasses. The base returns -1, which selects the theme's listDivider.
     */
    public int getDefaultDividerResId() {
        return -1;
    }
}
