/*
 * Connects the views of ScanParkDetailActivity's layout to the activity's fields and routes clicks
 * on three of them to its onClick, then undoes both in unbind. The constructor looks up each view
 * by id under a root view and assigns it to a target field. For clickable views it also keeps its
 * own reference so that unbind can later remove the listener. The binding must be built after the
 * activity's layout exists and unbound at most once, because a second unbind throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.ScanDetailPointView;

/**
 * One instance serves one activity. target is nulled in unbind, and that null is how a repeated
 * unbind is detected.
 */
public class ScanParkDetailActivity_ViewBinding implements Unbinder {
  private ScanParkDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener. The activity keeps its own typed field for
   * the same view.
   */
  private View plateBindStateView;

  private View submitView;

  /**
   * The back button has a click binding but no field in the activity, so this reference is the
   * only handle unbind has to it.
   */
  private View backView;

  @UiThread
  public ScanParkDetailActivity_ViewBinding(ScanParkDetailActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched. The
    // layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanParkDetailActivity_ViewBinding(final ScanParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of another
    // type. The quoted text names the field in that error.
    target.txScanDetailMoney = Utils.findRequiredViewAsType(source, R.id.tx_scan_detail_money, "field 'txScanDetailMoney'", TextView.class);
    target.txScanDetailMoneyTip = Utils.findRequiredViewAsType(source, R.id.tx_scan_detail_money_tip, "field 'txScanDetailMoneyTip'", TextView.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.scan_user_money, "field 'userMoney'", LinearLayout.class);
    target.scanPonitOne = Utils.findRequiredViewAsType(source, R.id.scan_ponit_one, "field 'scanPonitOne'", ScanDetailPointView.class);
    target.scanPonitTwo = Utils.findRequiredViewAsType(source, R.id.scan_ponit_two, "field 'scanPonitTwo'", ScanDetailPointView.class);
    target.scanPonitThree = Utils.findRequiredViewAsType(source, R.id.scan_ponit_three, "field 'scanPonitThree'", ScanDetailPointView.class);
    target.scanPonitFour = Utils.findRequiredViewAsType(source, R.id.scan_ponit_four, "field 'scanPonitFour'", ScanDetailPointView.class);
    target.txPlateNum = Utils.findRequiredViewAsType(source, R.id.tx_plate_num, "field 'txPlateNum'", TextView.class);
    // Clickable fields are found as plain views first and cast afterwards, so the same view object
    // is both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tx_plate_bind_state, "field 'txPlateBindState' and method 'onClick'");
    target.txPlateBindState = Utils.castView(view, R.id.tx_plate_bind_state, "field 'txPlateBindState'", TextView.class);
    plateBindStateView = view;
    // The debouncing listener filters rapid repeat taps before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.onClick with the tapped view, so the activity
        // must tell them apart by id.
        target.onClick(p0);
      }
    });
    target.txOrderLoc = Utils.findRequiredViewAsType(source, R.id.tx_park_order_loc, "field 'txOrderLoc'", TextView.class);
    target.txOrderEmployee = Utils.findRequiredViewAsType(source, R.id.tx_park_order_employee, "field 'txOrderEmployee'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.scan_detail_no_data, "field 'emptyView'", ListNoDataView.class);
    target.scScanDetail = Utils.findRequiredViewAsType(source, R.id.scan_detail_scroll_view, "field 'scScanDetail'", ScrollView.class);
    target.txOderGoTips = Utils.findRequiredViewAsType(source, R.id.tx_order_going_tips, "field 'txOderGoTips'", TextView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit' and method 'onClick'");
    target.btnScanDetailSubmit = Utils.castView(view, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanParkDetailActivity target = this.target;
    // The binding is one-shot. After the first unbind, target is null and any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it is unbound.
    target.txScanDetailMoney = null;
    target.txScanDetailMoneyTip = null;
    target.userMoney = null;
    target.scanPonitOne = null;
    target.scanPonitTwo = null;
    target.scanPonitThree = null;
    target.scanPonitFour = null;
    target.txPlateNum = null;
    target.txPlateBindState = null;
    target.txOrderLoc = null;
    target.txOrderEmployee = null;
    target.emptyView = null;
    target.scScanDetail = null;
    target.txOderGoTips = null;
    target.llSubmit = null;
    target.btnScanDetailSubmit = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reference the activity.
    plateBindStateView.setOnClickListener(null);
    plateBindStateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
