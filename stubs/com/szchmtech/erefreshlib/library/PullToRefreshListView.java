// Stand-in for the maker's pull-to-refresh library (com.szchmtech.erefreshlib): pull-to-refresh
// around a ListView, written from this project's callers.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.util.AttributeSet;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context);
        // As in the library, the list's first row is the pull-down header (callers take
        // position - 1 for the item clicked).
        view.addHeaderView(new FrameLayout(context), null, false);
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
