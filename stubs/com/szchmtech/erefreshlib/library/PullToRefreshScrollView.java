// Stand-in for the maker's pull-to-refresh library (com.szchmtech.erefreshlib): pull-to-refresh
// around a ScrollView, written from this project's callers.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.widget.ScrollView;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new ScrollView(context);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
