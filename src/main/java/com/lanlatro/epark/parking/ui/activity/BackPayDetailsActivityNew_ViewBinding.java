/*
 * Binds the arrears detail screen's views into the fields of BackPayDetailsActivityNew and sends
 * pay button clicks to onViewClick; unbind undoes both. The one-argument constructor uses the
 * window decor view as the root. In the two-argument constructor the root parameter is named view
 * and the local variable source holds the button. After unbind the target is null, and a second
 * call throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;

public class BackPayDetailsActivityNew_ViewBinding  implements Unbinder {

    private BackPayDetailsActivityNew target;
    /**
     * The only reference kept to the pay button, which has no activity field. unbind needs it to
     * remove the listener.
     */
    private View viewBackdeBtn;

    @UiThread
    public BackPayDetailsActivityNew_ViewBinding(BackPayDetailsActivityNew bpdan) {
        this(bpdan,bpdan.getWindow().getDecorView());
    }

    @UiThread
    public BackPayDetailsActivityNew_ViewBinding(final BackPayDetailsActivityNew target, View view) {
        this.target = target;

        View source;
        // Each lookup throws, quoting the description string, if the id is absent from the layout
        // or the view is of another type.
        target.backdeplace = Utils.findRequiredViewAsType(view, R.id.backde_place, "field 'backdeplace'", TextView.class);
        target.backdecode = Utils.findRequiredViewAsType(view, R.id.backde_code, "field 'backdecode'", TextView.class);
        target.berthcode = Utils.findRequiredViewAsType(view, R.id.berth_code, "field 'berthcode'", TextView.class);
        target.backdetime = Utils.findRequiredViewAsType(view, R.id.backde_time, "field 'backdetime'", TextView.class);
        target.backdeprice = Utils.findRequiredViewAsType(view, R.id.backde_price, "field 'backdeprice'", TextView.class);
        target.backdestop = Utils.findRequiredViewAsType(view, R.id.backdetail_stop, "field 'backdestop'", TextView.class);
        target.backdesupe = Utils.findRequiredViewAsType(view, R.id.backdetail_supe, "field 'backdesupe'", TextView.class);
        target.viewNoData =Utils.findRequiredViewAsType(view, R.id.view_no_backs,"field 'viewNoData'",ListNoDataView.class);
        target.viewHasBacks = Utils.findRequiredView(view, R.id.view_has_backs, "field 'viewHasBacks'");
        target.viewLayoutDiscount = Utils.findRequiredView(view, R.id.layout_discount_panel, "field 'viewLayoutDiscount'");
        target.txParkingFares = Utils.findRequiredViewAsType(view,R.id.tx_parking_fares,"field 'txParkingFares'", TextView.class);
        target.txDiscountPrice = Utils.findRequiredViewAsType(view,R.id.tx_discount_price,"field 'txDiscountPrice'", TextView.class);
        target.txDiscountRate = Utils.findRequiredViewAsType(view,R.id.tx_discount_rate,"field 'txDiscountRate'", TextView.class);

        // The description mentions only the method because no field is bound for this button.
        source = Utils.findRequiredView(view,R.id.backde_btn,"method 'onViewClick'");
        viewBackdeBtn = source;
        // Debouncing drops a quick second tap, so onViewClick and the pay flow it starts run only
        // once per tap burst.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackPayDetailsActivityNew target = this.target;
        // Nulling target right after this check makes any repeat unbind fail here.
        if(null== target) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.backdeplace = null;
        target.backdecode = null;
        target.berthcode = null;
        target.backdetime = null;
        target.backdeprice = null;
        target.backdestop = null;
        target.backdesupe = null;
        target.viewNoData = null;
        target.viewHasBacks = null;
        target.viewLayoutDiscount = null;
        target.txParkingFares = null;
        target.txDiscountPrice = null;
        target.txDiscountRate = null;

        // Removing the listener stops a late click from calling onViewClick on an activity whose
        // fields are now null.
        viewBackdeBtn.setOnClickListener(null);
        viewBackdeBtn = null;
    }
}
