/*
 * A ViewPager with one extra method, setCurrentPage, which forwards to setCurrentItem with the
 * same position and animation flag; the constructors add no setup.
 */
package com.lanlatro.epark.view.cardpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 卡片式 ViewPager。
 */
public class CenterViewPager extends ViewPager {

    public CenterViewPager(Context context) {
        super(context);
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
