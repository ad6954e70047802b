/*
 * Moves an indicator view along a row of dots so it follows a pager's scroll. calculateStep
 * measures the pixel gap between the container's first two children once. onPageScrolled then sets
 * the indicator's left margin to that gap times the fractional page position. addDots fills the
 * container with one 10dp circle per entry in the dots list, spaced 5dp apart.
 */
package com.lanlatro.epark.publics.helper.indicator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DensityUtil;

import java.util.List;

public class PageIndicator {
	
	private Context context;
	private List<View> dots;
	private LinearLayout container;
	private View indicator;
	
	/**
	 * Cleared after the first measurement and never set back, so the step is measured only once.
	 */
	private boolean needsStepCalc = true;
	private int pageStep;
	
	public PageIndicator(Context context, List<View> dots, LinearLayout container, View indicator) {
		this.context = context;
		this.dots = dots;
		this.container = container;
		this.indicator = indicator;
	}
	
	private void addDots() {
		// Add dots to container
		int size = dots.size();
		for (int i = 0; i < size; i++) {
			View dot = new View(context);
			dot.setBackgroundResource(R.drawable.shape_circle_alpha_black);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10));
			// The first dot gets no left margin, so spacing falls only between dots.
			if (i != 0) {
				param.leftMargin = DensityUtil.dp2px(context, 5);
			}
			container.addView(dot, param);
		}
	}
	
	/**
	 * Needs at least two children that have been laid out; before layout both lefts read 0, and
	 * the step would stay 0 because the flag is already cleared.
	 */
	public void calculateStep(boolean recalculate) {
		if (dots == null || !needsStepCalc) return;
		
		needsStepCalc = false;
		this.pageStep = container.getChildAt(1).getLeft() - container.getChildAt(0).getLeft();
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		// Example with a 30px step: position 2 and offset 0.5 give 60 + 15 + 0.5 = 75.5, which
		// truncates to 75; the added 0.5 rounds to the nearest pixel.
		params.leftMargin = (int) (position * pageStep + positionOffset * pageStep + 0.5f);
		indicator.setLayoutParams(params);
	}
	
	public void release() {
		this.context = null;
	}
	
}
