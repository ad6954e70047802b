/*
 * Binds the views of AutonomyPayPostActivity's layout into its fields and sends the pay button's
 * clicks to its click method; unbind undoes both. The one-argument constructor uses the activity
 * window's decor view as the root and delegates to the two-argument constructor, which does every
 * lookup. unbind clears each field and the button listener. A binding instance is single use:
 * after unbind its target is null, and a second unbind throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

public class AutonomyPayPostActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and nulled at the start
     * of unbind, so it also marks whether unbind has already run.
     */
    private AutonomyPayPostActivity target;
    /**
     * Keeps the pay button itself, so unbind can still remove its listener after the activity
     * field btnAtuoPay has been cleared.
     */
    private View viewBtnAtuoPay;

    @UiThread
    public AutonomyPayPostActivity_ViewBinding(AutonomyPayPostActivity target) {
        // The decor view makes the lookups search the whole window, so the activity's layout must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutonomyPayPostActivity_ViewBinding(final AutonomyPayPostActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, quoting the description string, if the id is missing from
        // the layout or the view has another type. A layout change that drops or retypes one of
        // these ids therefore fails at bind time, not later.
        target.ptrAuto = Utils.findRequiredViewAsType(source, R.id.ptr_auto_scroll, "field 'ptrAuto'", PullToRefreshScrollView.class);
        target.cardView = Utils.findRequiredView(source, R.id.cardview_auto_detail, "field 'cardView'");
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_no_data_auto_post, "field 'emptyView'", ListNoDataView.class);
        target.txAutoPlateNum = Utils.findRequiredViewAsType(source, R.id.tx_auto_plate_num, "field 'txAutoPlateNum'", TextView.class);
        target.txAutoMoney = Utils.findRequiredViewAsType(source, R.id.tx_auto_money, "field 'txAutoMoney'", TextView.class);
        target.autoRlMoney = Utils.findRequiredViewAsType(source, R.id.auto_rl_money, "field 'autoRlMoney'",RelativeLayout.class);
        target.txAutoLocation = Utils.findRequiredViewAsType(source, R.id.tx_auto_location, "field 'txAutoLocation'", TextView.class);
        target.txAutoBerth = Utils.findRequiredViewAsType(source, R.id.tx_auto_berth, "field 'txAutoBerth'", TextView.class);
        target.txAutoTimeIn = Utils.findRequiredViewAsType(source, R.id.tx_auto_time_in, "field 'txAutoTimeIn'", TextView.class);
        target.lineAutoTimeIn = Utils.findRequiredView(source, R.id.line_auto_time_in, "field 'lineAutoTimeIn'");
        target.txAutoHasPay = Utils.findRequiredViewAsType(source, R.id.tx_auto_has_pay, "field 'txAutoHasPay'", TextView.class);
        target.txAutoShouldPay = Utils.findRequiredViewAsType(source, R.id.tx_auto_should_pay, "field 'txAutoShouldPay'", TextView.class);
        target.txDiscountRate = Utils.findRequiredViewAsType(source, R.id.tx_auto_discount_rate, "field 'txDiscountRate'", TextView.class);
        target.rlAutoResult = Utils.findRequiredView(source, R.id.rl_auto_post_btn, "field 'rlAutoResult'");
        // The pay button is fetched once as a plain View and then cast. The same instance fills
        // the field, the retained reference and the listener, and the description names both the
        // field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.btn_atuo_pay, "field 'btnAtuoPay' and method 'click'");
        target.btnAtuoPay = Utils.castView(view, R.id.btn_atuo_pay, "field 'btnAtuoPay'", Button.class);
        viewBtnAtuoPay = view;
        // The debouncing listener drops a rapid second tap, so a double tap does not call click
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.txHasPayTip = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip, "field 'txHasPayTip'", TextView.class);
        target.txPayTip = Utils.findRequiredViewAsType(source, R.id.tx_pay_tip, "field 'txPayTip'", TextView.class);
        target.tx_has_pay_tip_title = Utils.findRequiredViewAsType(source, R.id.tx_has_pay_tip_title, "field 'tx_has_pay_tip_title'", TextView.class);
        target.tx_auto_time_length = Utils.findRequiredViewAsType(source, R.id.tx_auto_time_length, "field 'tx_auto_time_length'", TextView.class);
        target.ll_pay_tip_icon = Utils.findRequiredView(source, R.id.ll_pay_tip_icon, "field 'll_pay_tip_icon'");
        target.llCouponRoot = Utils.findRequiredView(source,R.id.item_coupon_operate_layout,"field 'llCouponRoot'");
        target.txCouponMoney = Utils.findRequiredViewAsType(source,R.id.tx_coupon_money,"field 'txCouponMoney'", TextView.class);
        target.txCouponCount = Utils.findRequiredViewAsType(source,R.id.tx_coupon_count,"field 'txCouponCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutonomyPayPostActivity target = this.target;
        // Guards against a second unbind; nulling this.target on the next line makes this guard
        // trip on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrAuto = null;
        target.cardView = null;
        target.emptyView = null;
        target.txAutoPlateNum = null;
        target.txAutoMoney = null;
        target.autoRlMoney = null;
        target.txAutoLocation = null;
        target.txAutoBerth = null;
        target.txAutoTimeIn = null;
        target.lineAutoTimeIn = null;
        target.txAutoHasPay = null;
        target.txAutoShouldPay = null;
        target.txDiscountRate = null;
        target.rlAutoResult = null;
        target.btnAtuoPay = null;
        target.txHasPayTip = null;
        target.txPayTip = null;
        target.tx_has_pay_tip_title = null;
        target.tx_auto_time_length = null;
        target.ll_pay_tip_icon = null;
        target.llCouponRoot = null;
        target.txCouponMoney = null;
        target.txCouponCount = null;

        // Uses the retained reference because target.btnAtuoPay was already set to null above.
        // Removing the listener stops a late click from reaching the unbound activity.
        viewBtnAtuoPay.setOnClickListener(null);
        viewBtnAtuoPay = null;
    }
}
