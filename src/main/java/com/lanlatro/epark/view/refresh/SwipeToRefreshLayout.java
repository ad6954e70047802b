/*
 * A pull-to-refresh layout that also loads more items when the user swipes up at the end of its
 * first child, provided that child is a ListView. Load-more is checked on each finger lift and
 * each list scroll. It needs the last item to be visible, no load in progress, and an upward swipe
 * of at least the touch slop. When it triggers, a footer is added and the listener is called, and
 * the caller must then call setLoading(false) to remove the footer and reset the tracked swipe. If
 * the first scroll shows every item on screen, load-more stays off.
 */
package com.lanlatro.epark.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanlatro.epark.pub.shangrao.R;

public class SwipeToRefreshLayout extends SwipeRefreshLayout implements
		AbsListView.OnScrollListener {

	private OnLoadListener loadListener;
	private ListView listView;
	private boolean loading = false;
	/**
	 * Set from the first scroll callback; true blocks every load-more trigger.
	 */
	private boolean allItemsVisible;
	private View footerView;
	private int touchSlop;
	private int touchDownY;
	private int touchMoveY;
	/**
	 * While false, the next onScroll measures allItemsVisible and then sets this to true, so
	 * calling setIsGetedFullData(false) makes it measure again.
	 */
	private boolean gotFullData;

	/**
	 * Only child 0 is checked; if it is not a ListView, listView stays null.
	 */
	private void getListView() {
		if (getChildCount() > 0) {
			final View childView = getChildAt(0);
			if (childView instanceof ListView) {
				listView = (ListView) childView;
				listView.setOnScrollListener(this);
			}
		}
	}

	public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initColorScheme();
		// The footer is inflated once without a parent and then added and removed repeatedly.
		footerView = LayoutInflater.from(context).inflate(R.layout.include_swipe_listview_footer, null, false);
	}

	/**
	 * This constructor sets up the footer, slop and colours the same way as the attribute constructor.
	 */
	public SwipeToRefreshLayout(Context context) {
		this(context, null);
	}
	
	protected void initColorScheme(){
		this.setColorSchemeColors(getResources().getColor(R.color.theme_01),
				getResources().getColor(R.color.glay1));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Children exist by the first layout, so the list is found lazily here.
		if(listView == null){
			getListView();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y values keep the swipe distance independent of where the list sits.
			touchDownY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			touchMoveY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (!this.allItemsVisible && shouldLoadMore())
				triggerLoad();
			break;

		default:
			break;
		}
		// The event is always passed on, so this tracking never consumes touches.
		return super.dispatchTouchEvent(ev);
	}

	private boolean shouldLoadMore() {
		return isAtListBottom() && !loading && isSwipeDistanceEnough();
	}

	/**
	 * A null list triggers a lookup and reports false for this check. Otherwise the result is true
	 * only when the last visible position is the adapter's final index.
	 */
	private boolean isAtListBottom() {
		if (listView == null)
			getListView();
		else if (listView.getAdapter() != null)
			if (listView.getLastVisiblePosition() == listView.getAdapter()
					.getCount() - 1) {
				return true;
			}
		return false;
	}

	private boolean isSwipeDistanceEnough() {
		// The finger moves up when Y shrinks. For example, down at 800 and move at 760 gives 40,
		// which is enough if the slop is 24 px.
		return touchDownY - touchMoveY >= touchSlop;
	}

	private void triggerLoad() {
		if (loadListener != null) {
			// Loading is set before onLoad, so later scroll callbacks during the load fail
			// shouldLoadMore and do not trigger again.
			setLoading(true);
			loadListener.onLoad();
		}
	}

	/**
	 * This needs listView to be found already. Clearing both Y values means the next load-more
	 * needs a fresh swipe.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (this.loading) {
			listView.addFooterView(footerView);
		} else {
			listView.removeFooterView(footerView);
			touchDownY = 0;
			touchMoveY = 0;
		}
	}

	public void removeFooter() {
		if (listView != null && listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(footerView);
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setIsGetedFullData(boolean isGetedFullData) {
		gotFullData = isGetedFullData;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!gotFullData) {
			// For example, 5 visible of 5 total makes this true, which disables load-more.
			allItemsVisible = (visibleItemCount == totalItemCount);
			gotFullData = true;
		}
		if (!allItemsVisible && shouldLoadMore())
			triggerLoad();
	}

	public interface OnLoadListener {

		void onLoad();
	}
}
