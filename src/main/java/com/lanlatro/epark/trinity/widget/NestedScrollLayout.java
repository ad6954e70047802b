/*
 * A vertical LinearLayout that acts as a nested-scrolling parent and scrolls its own content by up
 * to the measured height of its first child, less an optional offset. Before a nested child
 * scrolls, the header collapses on upward drags and is revealed on downward drags once the child
 * is at its top. adjustSize reads the header height and sets the last child's layout height to
 * fill the layout, or to fill what is left below the header when fillViewport is off. Flings and
 * toggle animate scrollY to 0 or to the scroll limit. scrollTo clamps to that range and reports
 * the position and fraction, while an over-scroll listener hears about top or bottom pulls and may
 * claim a quick upward swipe.
 */
package com.lanlatro.epark.trinity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 描述:父容器
 */

public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Whether the previous pre-scroll was a pull at the top. After the first pre-scroll, a top
     * callback fires only when the pre-scroll before it was also at the top.
     */
    private boolean mLastScrollTop;
    private boolean mLastScrollBottom;
    /**
     * False only until the first pre-scroll, which lets the very first top pull fire the callback.
     */
    private boolean mFirstScroll;
    /**
     * Set after the first pre-scroll of a nested gesture and cleared at its start and stop, so
     * only that first pre-scroll can fire the over-scroll callback.
     */
    private boolean mFirstPreScroll;
    private boolean mFillViewport;
    private boolean mScrollEnable;

    private int mScrollSize;    //最大滚动距离
    private int mFillHeight;    //填充到子View的剩余高度

    private int mOffsetSize;    //滚动偏移值

    private float downX; //按下位置x
    private float downY;    //按下位置y
    private long downTime;  //按下时间

    private ValueAnimator mOffsetAnimator;

    private OnOverScrollListener mOnOverScrollListener; //触及底部的监听器
    private OnScrollChangedListener mOnScrollChangedListener;//滚动监听器

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScrollEnable = true;
        mFillViewport = true;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustSize();
    }

    public int getFillHeight() {
        return mFillHeight;
    }

    public void setOffsetSize(int offsetSize) {
        // Zero or negative values are ignored, so once set the offset can be changed but not
        // cleared.
        if (offsetSize > 0 && mOffsetSize != offsetSize) {
            this.mOffsetSize = offsetSize;
        }
    }

    //调整滚动距离
    private int getScrollSize() {
        // Recomputed lazily while it is 0. With a 300 px header, offset 50 gives a limit of 250,
        // and offset 400 gives 300 because a non-positive difference falls back to the full header
        // height.
        if (mScrollSize <= 0) {
            adjustSize();
        }

        if (mScrollSize <= 0) {
            return 0;
        }

        return (mScrollSize - mOffsetSize) > 0 ? (mScrollSize - mOffsetSize) : mScrollSize;
    }

    /**
     * Does nothing with fewer than two children. Margins of visible children are summed up to the
     * last child, including its own. The header height counts only if the first child is visible,
     * and an invisible last child is skipped.
     */
    private void adjustSize() {
        mScrollSize = 0;

        int marginHeight = 0;
        int childCount = getChildCount();
        int childHeight = 0;

        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }

                ViewGroup.LayoutParams lp = child.getLayoutParams();

                if (lp != null && lp instanceof LinearLayout.LayoutParams) {
                    marginHeight += ((LayoutParams) lp).topMargin + ((LayoutParams) lp).bottomMargin;
                }

                if (i == 0) {
                    mScrollSize = child.getMeasuredHeight();
                } else if (i == childCount - 1) {
                    mFillHeight = getMeasuredHeight() - marginHeight;
                    // Layout of 1000 px, a 300 px header and no margins: with fillViewport on, the
                    // last child gets 1000 so it fills the view once the header is scrolled away;
                    // with it off, it gets 700.
                    childHeight = isFillViewport() ? mFillHeight : mFillHeight - mScrollSize;
                    if (childHeight <= 0) {
                        childHeight = 0;
                    }
                    // Only the layout params change here, so the new height applies at the next
                    // measure pass.
                    lp.height = childHeight;
                }
            }
        }
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    public boolean isFillViewport() {
        return mFillViewport;
    }

    public void setScrollEnable(boolean enable) {
        this.mScrollEnable = enable;
    }

    public void setFillViewport(boolean flag) {
        if (mFillViewport != flag) {
            mFillViewport = flag;
            adjustSize();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        mFirstPreScroll = false;
        return isScrollEnable();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
        mFirstPreScroll = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!isScrollEnable()) {
            return;
        }

        // Top means pulling down with the header fully shown and the child unable to scroll
        // further up. Bottom means pushing up with the header fully hidden and the child at its
        // end.
        boolean scrollTop = dy < 0 && getScrollY() <= 0 && !target.canScrollVertically(-1);
        boolean scrollBottom = dy > 0 && getScrollY() >= getScrollSize() && !target.canScrollVertically(1);

        // Exactly one of the two must hold, and only on the gesture's first pre-scroll.
        if (scrollBottom != scrollTop && mOnOverScrollListener != null && !mFirstPreScroll) {
            mFirstPreScroll = true;

            if (scrollTop) {
                if (mLastScrollTop || !mFirstScroll) {
                    mFirstScroll = true;
                    mOnOverScrollListener.onOverScroll(this, true, false);
                }
            } else if (scrollBottom) {
                mOnOverScrollListener.onOverScroll(this, false, true);
            }
        }

        mFirstPreScroll = true;
        mFirstScroll = true;
        mLastScrollTop = scrollTop;

        // Upward moves collapse the header until the limit. Downward moves reveal it only while
        // the child is at its top, and scrollY is never negative after scrollTo's clamp.
        boolean hiding = dy > 0 && getScrollY() < getScrollSize();
        boolean showing = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);

        if (hiding || showing) {
            scrollBy(0, dy);
            // All of dy is reported as consumed even if scrollTo clamps the move: at scrollY 240
            // with limit 250, dy 30 moves 10 px.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (!isScrollEnable()) {
            return false;
        }

        if (target instanceof RecyclerView) {
            // For an upward fling of a RecyclerView, consumed is replaced by whether the list can
            // still scroll up; if it can, the header stays where it is.
            if (velocityY < 0) {
                consumed = target.canScrollVertically(-1);
            }
        }

        // A velocity-based duration is used only when the fling counts as consumed; otherwise the
        // distance-based one is used.
        animateScroll(velocityY, computeDuration(consumed ? velocityY : 0), consumed);
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    private int computeDuration(float velocityY) {
        int distance;

        if (velocityY > 0) {
            distance = Math.abs(getScrollSize() - getScrollY());
        } else {
            // Reduces to the current scrollY, the distance back to fully shown.
            distance = Math.abs(getScrollSize() - (getScrollSize() - getScrollY()));
        }

        final float velocity = Math.abs(velocityY);

        if (velocity > 0) {
            // Velocity 2000 over 200 px gives 3 * round(100) = 300 ms.
            return 3 * Math.round(1000 * (distance / velocity));

        } else {
            final float distanceRatio = (float) distance / getHeight();
            // At zero velocity, 100 px left in a 1000 px tall layout gives (0.1 + 1) * 150 = 165
            // ms.
            return (int) ((distanceRatio + 1) * 150);
        }
    }

    public void toggle(boolean expand) {
        // Expanding passes velocity -1, so a 100 px distance gives 300000 ms, which animateScroll
        // caps at 600. Collapsing passes 0 and uses the distance-based duration.
        animateScroll(expand ? -1 : 0, computeDuration(expand ? -1 : 0), false);
    }

    private void animateScroll(float velocityY, int duration, boolean consumed) {
        final int scrollY = getScrollY();
        int bottomPos = getScrollSize();

        if (mOffsetAnimator == null) {
            mOffsetAnimator = new ValueAnimator();
            mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() instanceof Integer) {
                        scrollTo(0, (Integer) animation.getAnimatedValue());
                    }
                }
            });
        } else {
            // A running animation is cancelled before it is retargeted.
            mOffsetAnimator.cancel();
        }

        mOffsetAnimator.setDuration(Math.min(duration, 600));

        // Zero or positive velocity collapses the header to the limit; negative velocity reveals
        // it unless the fling was consumed, in which case nothing starts.
        if (velocityY >= 0) {
            mOffsetAnimator.setIntValues(scrollY, bottomPos);
            mOffsetAnimator.start();
        } else if (!consumed) {
            mOffsetAnimator.setIntValues(scrollY, 0);
            mOffsetAnimator.start();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including the animator's, into 0 to the limit.
        if (y < 0) {
            y = 0;
        }

        if (y > getScrollSize()) {
            y = getScrollSize();
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);

            if (isScrollEnable() && mOnScrollChangedListener != null && getChildCount() > 1) {
                y = getScrollY();
                // Fraction of the header hidden: y 125 with limit 250 gives 0.5.
                float scale = y / (getScrollSize() * 1.0f);
                mOnScrollChangedListener.onScrollChanged(this, y, scale);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnOverScrollListener != null) {
            int width = getWidth();
            int height = getHeight();
            float width0 = width * 0.3f;
            float height0 = height * 0.2f;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downTime = SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float x = moveX - downX;
                    float y = moveY - downY;
                    float ax = Math.abs(x);
                    float ay = Math.abs(y);

                    //竖直方向上滑
                    if (y < 0 && ax < ay && ay > height0 && ax < width0 && SystemClock.uptimeMillis() - downTime < 500) {
                        // The listener's return value decides whether this layout intercepts the
                        // rest of the gesture.
                        return mOnOverScrollListener.onOverDownScroll();
                    }
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.mOnOverScrollListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }

    /**
     * 滚动监听器
     */
    public interface OnScrollChangedListener {

        /**
         * 滚动变化
         *
         * @param layout 层布局
         * @param y      当前Y
         * @param scale  当前缩放比例
         */
        void onScrollChanged(NestedScrollLayout layout, int y, float scale);
    }

    /**
     * 触及偏移监听器
     */
    public interface OnOverScrollListener {

        /**
         * Called from onNestedPreScroll with exactly one of top and bottom true.
         */
        void onOverScroll(NestedScrollLayout layout, boolean top, boolean bottom);

        //触及底部即向下滚动
        boolean onOverDownScroll();
    }
}
