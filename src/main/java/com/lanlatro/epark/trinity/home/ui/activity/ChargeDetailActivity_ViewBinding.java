/*
 * Butter Knife binder that fills ChargeDetailActivity's seven text fields and its apply button by
 * view id. It routes button clicks to click() through a debouncing listener. Every lookup is
 * required, so the layout must contain each id. unbind nulls the fields, removes the listener and
 * may be called only once.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  private View applyChargeView;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // The decor view is used as the search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(final ChargeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view is
    // not a TextView.
    target.txChargeNum = Utils.findRequiredViewAsType(source, R.id.tx_charge_num, "field 'txChargeNum'", TextView.class);
    target.txInterfaceType = Utils.findRequiredViewAsType(source, R.id.tx_interface_type, "field 'txInterfaceType'", TextView.class);
    target.txChargeType = Utils.findRequiredViewAsType(source, R.id.tx_charge_type, "field 'txChargeType'", TextView.class);
    target.txChargePower = Utils.findRequiredViewAsType(source, R.id.tx_charge_power, "field 'txChargePower'", TextView.class);
    target.txChargeStrategy = Utils.findRequiredViewAsType(source, R.id.tx_charge_strategy, "field 'txChargeStrategy'", TextView.class);
    target.txChargePriceElec = Utils.findRequiredViewAsType(source, R.id.tx_charge_price_elec, "field 'txChargePriceElec'", TextView.class);
    target.txChargePriceService = Utils.findRequiredViewAsType(source, R.id.tx_charge_price_service, "field 'txChargePriceService'", TextView.class);
    // Looked up once as a plain View, then cast for the field. The raw view is kept in
    // applyChargeView so the listener can be detached later.
    view = Utils.findRequiredView(source, R.id.apply_charge_btn, "field 'applyChargeBtn' and method 'click'");
    target.applyChargeBtn = Utils.castView(view, R.id.apply_charge_btn, "field 'applyChargeBtn'", Button.class);
    applyChargeView = view;
    // Debouncing drops rapid repeated taps, so one press does not start polling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // Guards against a double unbind; target is cleared first so later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txChargeNum = null;
    target.txInterfaceType = null;
    target.txChargeType = null;
    target.txChargePower = null;
    target.txChargeStrategy = null;
    target.txChargePriceElec = null;
    target.txChargePriceService = null;
    target.applyChargeBtn = null;

    // Removing the listener stops any late click from calling click() on a released activity.
    applyChargeView.setOnClickListener(null);
    applyChargeView = null;
  }
}
