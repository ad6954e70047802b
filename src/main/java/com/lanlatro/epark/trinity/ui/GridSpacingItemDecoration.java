/*
 * Supplies per-child offsets so that a RecyclerView's items are evenly spaced. getItemOffsets
 * picks a scheme from the layout manager: grids split the spacing across columns using span index
 * and size, and linear lists apply the four include flags but drop the leading-edge gap for items
 * after the first. Any other layout manager falls back to the default offsets. getSpacingPx works
 * out the spacing in pixels on each call, and the value changes only when unit is UNIT_DP.
 */
package com.lanlatro.epark.trinity.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Primarily used for {@link RecyclerView} space item
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * UNIT_DP selects a conversion in getSpacingPx. UNIT_PX, DEFAULT_UNIT, or any other value,
     * uses spacing as given.
     */
    public static final int UNIT_PX = 1;
    public static final int UNIT_DP = 2;
    private static final int DEFAULT_UNIT = 0;

    private int spacing;
    private int unit;

    /**
     * These flags are read only by the linear-list branch; grid spacing ignores them.
     */
    private boolean includeLeft;
    private boolean includeTop;
    private boolean includeRight;
    private boolean includeBottom;

    public GridSpacingItemDecoration(int space) {
        this(space, DEFAULT_UNIT);
    }

    public GridSpacingItemDecoration(int space, int unit) {
        this(space, unit, true, true);
    }

    /**
     * The horizontal flag sets both left and right, and the vertical flag sets both top and
     * bottom.
     */
    public GridSpacingItemDecoration(int spacing, int unit, boolean includeHorizontal, boolean includeVertical) {
        this(spacing, unit, includeHorizontal, includeVertical, includeHorizontal, includeVertical);
    }

    public GridSpacingItemDecoration(int spacing, int unit,
                                     boolean includeLeft, boolean includeTop,
                                     boolean includeRight, boolean includeBottom) {
        this.spacing = spacing;
        this.unit = unit;
        this.includeLeft = includeLeft;
        this.includeTop = includeTop;
        this.includeRight = includeRight;
        this.includeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int space = getSpacingPx(parent.getContext());
            int adapterPosition = parent.getChildLayoutPosition(view);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int spanColumnIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(adapterPosition, spanCount);
            int spanRowIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount);
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(adapterPosition);
            //estimate the left and right sides
            outRect.left = space - spanColumnIndex * space / spanCount;
            // With spanCount 3, space 30 and span size 1, column 0 gets left 30 and right 10,
            // column 1 gets 20 and 20, and column 2 gets 10 and 30, so each inner gap sums to 30.
            // Integer division can leave small remainders when space is not a multiple of
            // spanCount.
            outRect.right = (spanSize + spanColumnIndex) * space / spanCount;
            // Only the first row gets a top offset; lower rows are separated by the bottom offset
            // of the row above.
            if (spanRowIndex == 0) {
                outRect.top = space;//The first line
            }
            outRect.bottom = space;//Each line below
        } else if (layoutManager instanceof LinearLayoutManager) {
            int space = getSpacingPx(parent.getContext());
            int adapterPosition = parent.getChildLayoutPosition(view);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//vertical
                // In a vertical list only item 0 may get a top gap, so neighbouring items are
                // separated by a single bottom spacing.
                if (adapterPosition == 0) {
                    outRect.set(includeLeft ? space : 0, includeTop ? space : 0, includeRight ? space : 0, includeBottom ? space : 0);
                } else {
                    outRect.set(includeLeft ? space : 0, 0, includeRight ? space : 0, includeBottom ? space : 0);
                }
            } else {//horizontal
                if (adapterPosition == 0) {
                    outRect.set(includeLeft ? space : 0, includeTop ? space : 0, includeRight ? space : 0, includeBottom ? space : 0);
                } else {
                    // In a horizontal list items after the first drop their left gap, and the
                    // previous item's right gap separates them.
                    outRect.set(0, includeTop ? space : 0, includeRight ? space : 0, includeBottom ? space : 0);
                }
            }
        } else {
            // Offsets for other layout managers are left to the base ItemDecoration.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private int getSpacingPx(Context context) {
        // UNIT_PX uses spacing as given and UNIT_DP multiplies it by density. At density 2.0 a
        // spacing of 8 gives 8 and 16 respectively.
        return UNIT_PX == unit ? spacing : UNIT_DP == unit ? dpToPx(context, spacing) : spacing;
    }

    private int pxToDp(Context context, int px) {
        // Adding 0.5 before truncation rounds to the nearest whole value, so 25 px at density 2.0
        // gives 13.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int dpToPx(Context context, int dp) {
        // Rounds the same way, so 7 dp at density 1.5 gives 10.5 + 0.5, which truncates to 11.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

}
