/*
 * Extends the support-library NestedScrollView to pass each scroll change to an optional listener.
 * Whenever the height is bounded, it re-measures its first child to at least the visible height
 * inside padding, and inside margins when the target SDK is M or later.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != mOnScrollChangedListener) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped for unspecified heights, where there is no viewport height to fill.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            final View child = getChildAt(0);
            final int parentSpace;
            final int verticalSpace;

            final int targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
            // The child params are read as FrameLayout params, the type this FrameLayout-based
            // container gives its children.
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                parentSpace = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
                verticalSpace = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
            } else {
                parentSpace = getPaddingLeft() + getPaddingRight();
                verticalSpace = getPaddingTop() + getPaddingBottom();
            }

            final int parentHeight = getMeasuredHeight() - verticalSpace;

            // Only a shorter child is stretched: a height of 800 with 16 px top and bottom padding
            // and no margins measures it at exactly 768.
            if (child.getMeasuredHeight() < parentHeight) {
                final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, parentSpace, lp.width);
                final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView view, int x, int y, int oldx, int oldy);
    }
}
