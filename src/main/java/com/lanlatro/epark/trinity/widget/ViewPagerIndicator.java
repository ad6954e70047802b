package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewIndicator that follows a ViewPager: one dot per page, moved on each page change unless
 * the listener reports the selection as handled.
 */
public class ViewPagerIndicator extends ViewIndicator implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private OnIndicatorSelectedListener listener;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the old pager so it no longer moves these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // viewPager must not be null.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnIndicatorSelectedListener(OnIndicatorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Re-reads the page count and the current page from the pager.
     */
    public void notifyDataSetChanged() {
        // Not hooked to the adapter; call this again after its item count changes.
        if (viewPager == null || viewPager.getAdapter() == null) {
            setCount(0);
            return;
        }
        setCount(viewPager.getAdapter().getCount());
        // Runs after setCount, which may have reset the selection to the first dot.
        to(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A listener returning true keeps the dots where they are; it may then move them itself
        // with to().
        if (listener == null || !listener.onIndicatorSelected(this, position)) {
            to(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnIndicatorSelectedListener {
        /**
         * @return true when the selection was handled and the dots should not move
         */
        boolean onIndicatorSelected(ViewPagerIndicator indicator, int position);
    }
}
