/*
 * Inflates the countdown layout into itself and exposes setters for the count text, its
 * description tag and colour, and the oval state.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * Countdown oval whose text views come from the inflated countdown layout.
 */
public class CountClockOvalView extends RelativeLayout  {
    /**
     * Public so callers can reach the inflated views directly; all three are set during
     * construction by initViews.
     */
    public TextView countText,gxText,countDescText;

    public CountClockOvalView(Context context) {
        super(context);
        initViews();
    }

    public CountClockOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountClockOvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化界面操作
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated layout its child, so the lookups below find
        // the three text views inside it.
        inflater.inflate(R.layout.view_count_home_park_lot, this);
        countText = (TextView) findViewById(R.id.park_clock_text_count);
        gxText = (TextView) findViewById(R.id.park_clock_gx);
        countDescText = (TextView) findViewById(R.id.park_clock_text_count_desc);
    }

    public void setTimeText(String s) {
        // Sets the text returned by NavigationHelper.highlightTimeUnits rather than the raw
        // string.
        countText.setText(NavigationHelper.highlightTimeUnits(s));
    }

    public void setTimeTag(String s) {
        countDescText.setText(s);
    }

    public void setOvalState(int state,boolean isAisle) {
        // Hands the count and gx text views and the aisle flag to TitleBarUtil, which applies the
        // state to them.
        TitleBarUtil.applyOvalState(state,countText,gxText,isAisle);
    }

    public void setTimeTagColor(int color) {
        countDescText.setTextColor(color);
    }
}
