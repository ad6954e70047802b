/*
 * Lets a front layer read the swipe status and report open-state changes and releases.
 */
package com.lanlatro.epark.view.refresh;

public interface SwipeController {

	void onOpenStateChanged();
	void onTouchRelease();
	SwipeLayout.Status getCurrentStatus();
}
