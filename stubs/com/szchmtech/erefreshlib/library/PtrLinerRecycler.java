// Stand-in for the maker's pull-to-refresh library (com.szchmtech.erefreshlib): pull-to-refresh
// around a vertical LinearLayout that ends in a RecyclerView; children declared in a layout go
// above the RecyclerView. Written from this project's callers.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PtrLinerRecycler extends PullToRefreshBase<LinearLayout> {
    private RecyclerView mRecyclerView;

    public PtrLinerRecycler(Context context) {
        super(context);
    }

    public PtrLinerRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView = new RecyclerView(context);
        layout.addView(mRecyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        return layout;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRecyclerView != null && mRecyclerView.getParent() == getRefreshableView() && index < 0) {
            index = getRefreshableView().indexOfChild(mRecyclerView);
        }
        super.addView(child, index, params);
    }

    public RecyclerView getPtrRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRecyclerView.canScrollVertically(1);
    }
}
