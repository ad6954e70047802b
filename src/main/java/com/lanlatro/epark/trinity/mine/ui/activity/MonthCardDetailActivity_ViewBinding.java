/*
 * Connects MonthCardDetailActivity's ButterKnife fields and its button handler to the layout's
 * views and clears them in unbind. The constructor finds the title, the five detail text views and
 * the button by id; the button is both stored in mBtn and given a click listener that calls
 * onViewClick. unbind nulls all seven fields and removes the listener, and a second call throws.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MonthCardDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private MonthCardDetailActivity target;

    private View monthCardButton;

    @UiThread
    public MonthCardDetailActivity_ViewBinding(MonthCardDetailActivity target) {
        // Defaults the search root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthCardDetailActivity_ViewBinding(final MonthCardDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mTextUnitPrice = Utils.findRequiredViewAsType(source, R.id.card_detail_unit_price, "field 'mTextUnitPrice'", TextView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.card_detail_count, "field 'mTextCount'", TextView.class);
        target.mTextTimeStart = Utils.findRequiredViewAsType(source, R.id.card_detail_time_start, "field 'mTextTimeStart'", TextView.class);
        target.mTextTimeEnd = Utils.findRequiredViewAsType(source, R.id.card_detail_time_end, "field 'mTextTimeEnd'", TextView.class);
        target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.card_detail_amount, "field 'mTextAmount'", TextView.class);
        // The button is looked up once and reused both for the mBtn field and as the click target.
        view = Utils.findRequiredView(source, R.id.btn_month_card, "field 'mBtn' and method 'onViewClick'");
        // castView checks that the found view is a TextView before it is assigned to mBtn.
        target.mBtn = Utils.castView(view, R.id.btn_month_card, "field 'mBtn'", TextView.class);
        monthCardButton = view;
        // Debounced clicks reach onViewClick with the clicked view, whose id the activity switches
        // on.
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
        MonthCardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the check above.
        this.target = null;

        target.mTitle = null;
        target.mTextUnitPrice = null;
        target.mTextCount = null;
        target.mTextTimeStart = null;
        target.mTextTimeEnd = null;
        target.mTextAmount = null;
        target.mBtn = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        monthCardButton.setOnClickListener(null);
        monthCardButton = null;
    }
}
