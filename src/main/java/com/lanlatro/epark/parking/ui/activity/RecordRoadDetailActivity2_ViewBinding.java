/*
 * Fills the nineteen view fields of RecordRoadDetailActivity2 from its layout and sets them back
 * to null on unbind. The one-argument constructor searches from the window's decor view, and the
 * two-argument constructor does all lookups against the given root. Each lookup throws through
 * ButterKnife's Utils when the id is missing or the view has another class, so every bound id must
 * exist in the layout. unbind may run once; a second call throws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class RecordRoadDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private RecordRoadDetailActivity2 target;

  @UiThread
  public RecordRoadDetailActivity2_ViewBinding(RecordRoadDetailActivity2 target) {
    // The decor view is the window's root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordRoadDetailActivity2_ViewBinding(RecordRoadDetailActivity2 target, View source) {
    this.target = target;

    target.stop_deinfo = Utils.findRequiredViewAsType(source, R.id.stop_deinfo, "field 'stop_deinfo'", TextView.class);
    target.stop_parklenth = Utils.findRequiredViewAsType(source, R.id.stop_parklenth, "field 'stop_parklenth'", TextView.class);
    target.stop_parktime = Utils.findRequiredViewAsType(source, R.id.stop_parktime, "field 'stop_parktime'", TextView.class);
    target.parkStartTime = Utils.findRequiredViewAsType(source, R.id.park_start_time, "field 'parkStartTime'", TextView.class);
    // Checked as Button, so the view with this id must be a Button or a subclass.
    target.stop_parktext = Utils.findRequiredViewAsType(source, R.id.stop_parktext, "field 'stop_parktext'", Button.class);
    // The ListView and LinearLayout fields get the same class check as the text views.
    target.stop_listview = Utils.findRequiredViewAsType(source, R.id.stop_listview, "field 'stop_listview'", ListView.class);
    // Bound as plain View with no class check, like the discount panel below.
    target.bottomView = Utils.findRequiredView(source, R.id.stop_liner, "field 'bottomView'");
    target.parkEndTime = Utils.findRequiredViewAsType(source, R.id.park_end_time, "field 'parkEndTime'", TextView.class);
    target.stopChildStatus = Utils.findRequiredViewAsType(source, R.id.stopchild_status, "field 'stopChildStatus'", TextView.class);
    target.payedStopMoney = Utils.findRequiredViewAsType(source, R.id.item_stop_money, "field 'payedStopMoney'", TextView.class);
    target.payingMoneyView = Utils.findRequiredViewAsType(source, R.id.stop_one_paying, "field 'payingMoneyView'", LinearLayout.class);
    target.payingMoneyTx = Utils.findRequiredViewAsType(source, R.id.stop_one_money_paying, "field 'payingMoneyTx'", TextView.class);
    target.txPlateNumDesc = Utils.findRequiredViewAsType(source, R.id.park_plate_number_tx_count_desc, "field 'txPlateNumDesc'", TextView.class);
    target.txPlateNum = Utils.findRequiredViewAsType(source, R.id.park_plate_number_tx, "field 'txPlateNum'", TextView.class);
    target.txDiscount = Utils.findRequiredViewAsType(source, R.id.txline_discount_tips, "field 'txDiscount'", TextView.class);
    target.layoutDiscountPanel = Utils.findRequiredView(source, R.id.stop_discount_panel, "field 'layoutDiscountPanel'");
    target.txPrice = Utils.findRequiredViewAsType(source, R.id.stop_price, "field 'txPrice'", TextView.class);
    target.txDiscountPrice = Utils.findRequiredViewAsType(source, R.id.stop_discount_price, "field 'txDiscountPrice'", TextView.class);
    target.txDiscountRate = Utils.findRequiredViewAsType(source, R.id.stop_discount_rate, "field 'txDiscountRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRoadDetailActivity2 target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first; then each view field is nulled, so the activity holds
    // no views after unbinding.
    this.target = null;

    target.stop_deinfo = null;
    target.stop_parklenth = null;
    target.stop_parktime = null;
    target.parkStartTime = null;
    target.stop_parktext = null;
    target.stop_listview = null;
    target.bottomView = null;
    target.parkEndTime = null;
    target.stopChildStatus = null;
    target.payedStopMoney = null;
    target.payingMoneyView = null;
    target.payingMoneyTx = null;
    target.txPlateNumDesc = null;
    target.txPlateNum = null;
    target.txDiscount = null;
    target.layoutDiscountPanel = null;
    target.txPrice = null;
    target.txDiscountPrice = null;
    target.txDiscountRate = null;
  }
}
