// Stand-in for the maker's pull-to-refresh library (com.szchmtech.erefreshlib): pull-to-refresh
// around a ListView, written from this project's callers.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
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
