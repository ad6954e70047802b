/*
 * A linear layout that is the front layer of a swipe container. It behaves normally while the
 * controller reports Close; otherwise it takes every touch itself, and a finger lift tells the
 * controller to change its open state. setSwipeLayout must be called before any touch arrives,
 * because both handlers read the controller.
 */
package com.lanlatro.epark.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FrontLayout extends LinearLayout {

	private SwipeController controller;
	
	public FrontLayout(Context context) {
		super(context);
	}

	public FrontLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrontLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSwipeLayout(SwipeController controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the layer is not closed, returning true keeps touches away from the children.
		return controller.getCurrentStatus() == SwipeLayout.Status.Close ? super.onInterceptTouchEvent(ev) : true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (controller.getCurrentStatus() == SwipeLayout.Status.Close) {
			return super.onTouchEvent(event);
		} else {
			// Only the finger lift triggers the state change, so a drag while the layer is open
			// does not trigger it on each move.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				controller.onOpenStateChanged();
			}
			return true;
		}
	}
}
