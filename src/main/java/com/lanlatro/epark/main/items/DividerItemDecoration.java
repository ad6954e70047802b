/*
 * Draws a list-divider drawable below and to the right of each visible RecyclerView child, and
 * reserves matching space through item offsets. onDraw paints both strips for every attached
 * child. getItemOffsets asks getSpanCount for the column count, then checks hasRightDivider before
 * hasBottomDivider to choose right spacing only, bottom spacing only, or both. Span checks apply
 * only to GridLayoutManager and StaggeredGridLayoutManager; with any other layout manager both
 * predicates return false, so every item gets both offsets.
 */
package com.lanlatro.epark.main.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute looked up by the Context constructor to fetch the platform list divider.
     */
    private static final int[] listDividerAttrs = new int[]{android.R.attr.listDivider};

    /**
     * Its intrinsic width and height set both the painted strip sizes and the item offsets, so the
     * two stay in step.
     */
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(listDividerAttrs);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled after reading index 0; the drawable already obtained
        // stays usable.
        a.recycle();
    }

    public DividerItemDecoration(Drawable drawable) {
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by the divider width makes the bottom strip also cover the corner
            // below the vertical strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // Example: a child with bottom 200, bottomMargin 4 and a 2 px divider gets a strip
            // from y 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts just past the right margin and spans the child's full
            // height, including top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 该项是否只留底部偏移
     */
    private boolean hasBottomDivider(RecyclerView parent, int itemPos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if (childCount == 1) {
                if (itemPos + 1 != childCount) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPos % spanCount == 0) {
                    return true;
                } else if (itemPos + 1 + 1 == childCount) {
                    return true;
                }
            } else {
                //如果是最后一列，则不需要绘制右边
                if (itemPos >= childCount - childCount % spanCount) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasRightDivider(RecyclerView parent, int itemPos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int lastLineIndex = childCount - childCount % spanCount;
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // A grid item whose span size equals spanCount fills the whole row; for such items
            // this returns true, so getItemOffsets gives them only right spacing.
            if (gridLayoutManager.getSpanSizeLookup().getSpanSize(itemPos) == spanCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int lastLineIndex = childCount - childCount % spanCount;
                // Example: spanCount 3 and 10 items give lastLineIndex 9, so positions 8 and 9
                // return true.
                if (itemPos + 1 >= lastLineIndex) {
                    return true;
                }
            } else {
                if ((itemPos) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's total item count, not the attached child count, so positions are
        // compared against the whole data set.
        int childCount = parent.getAdapter().getItemCount();
        if (hasRightDivider(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (hasBottomDivider(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
