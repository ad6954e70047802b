/*
 * Wires MonthCardActivity's ButterKnife fields and click handler to the views in its layout and
 * undoes that wiring in unbind. The constructor looks up the no-data view and the recycler view by
 * id and routes clicks on the month card button to onViewClick; unbind nulls the target's fields
 * and detaches the listener.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class MonthCardActivity_ViewBinding implements Unbinder {
    private MonthCardActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View monthCardButton;

    @UiThread
    public MonthCardActivity_ViewBinding(MonthCardActivity target) {
        // With no source view given, lookups start at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthCardActivity_ViewBinding(final MonthCardActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when a required view is missing or
        // has another type.
        target.mListNoDataView = Utils.findRequiredViewAsType(source, R.id.month_card_no_data, "field 'mListNoDataView'", ListNoDataView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.month_card_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_month_card, "method 'onViewClick'");
        monthCardButton = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
        // forwards to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthCardActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListNoDataView = null;
        target.mRecyclerView = null;

        monthCardButton.setOnClickListener(null);
        monthCardButton = null;
    }
}
