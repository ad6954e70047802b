/*
 * Keeps a linked pager moving with this one by replaying on it every touch event this pager
 * intercepts or handles, and every setCurrentItem call, before this pager processes them itself.
 * The linked pager's return values are ignored; only this pager's own result is returned.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FollowViewPager extends ViewPager {

    /**
     * Pager that receives a copy of this pager's touch events and page changes; null means nothing
     * is forwarded.
     */
    FollowViewPager mFollowViewPager;

    public FollowViewPager(Context context) {
        super(context);
    }

    public FollowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //竖直滑动时不拦截事件，交给子View处理
    float mDownPosX;
    float mDownPosY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //竖直方向位移更大时不拦截
                if (Math.abs(x - mDownPosX) < Math.abs(y - mDownPosY)) {
                    return false;
                }
                break;
        }
        // Reached only when the vertical check above did not return, so moves left to children are
        // not copied to the linked pager either.
        if(!forSuper && mFollowViewPager != null){
            mFollowViewPager.forSuper(true);
            mFollowViewPager.onInterceptTouchEvent(ev);
            mFollowViewPager.forSuper(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!forSuper && mFollowViewPager != null){
            mFollowViewPager.forSuper(true);
            mFollowViewPager.onTouchEvent(ev);
            mFollowViewPager.forSuper(false);
        }
        return super.onTouchEvent(ev);
    }

    public void setFollowViewPager(FollowViewPager followViewPager) {
        mFollowViewPager = followViewPager;
    }

    /**
     * Set on this pager by its leader only during a replay, so the replay is not forwarded again;
     * without it, two pagers linked to each other would call each other without end.
     */
    private boolean forSuper;

    public void forSuper(boolean forSuper) {
        this.forSuper = forSuper;
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        if(!forSuper && mFollowViewPager != null){
            mFollowViewPager.forSuper(true);
            mFollowViewPager.setCurrentItem(position,smoothScroll);
            mFollowViewPager.forSuper(false);
        }
        super.setCurrentItem(position, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if(!forSuper && mFollowViewPager != null){
            mFollowViewPager.forSuper(true);
            mFollowViewPager.setCurrentItem(item);
            mFollowViewPager.forSuper(false);
        }
        super.setCurrentItem(item);
    }
}
