package com.lanlatro.epark.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ScanDetailPointView_ViewBinding implements Unbinder {
  private ScanDetailPointView target;

  @UiThread
  public ScanDetailPointView_ViewBinding(ScanDetailPointView target) {
    this(target, target);
  }

  @UiThread
  public ScanDetailPointView_ViewBinding(ScanDetailPointView target, View source) {
    this.target = target;

    target.txContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'txContent'", TextView.class);
    target.ivBigPoint = Utils.findRequiredViewAsType(source, R.id.iv_big_point, "field 'ivBigPoint'", ImageView.class);
    target.ivSmallPoint = Utils.findRequiredViewAsType(source, R.id.iv_small_point, "field 'ivSmallPoint'", ImageView.class);
    target.scanWhiteLine = Utils.findRequiredView(source, R.id.scan_white_line, "field 'scanWhiteLine'");
    target.scanWhiteBottomLine = Utils.findRequiredView(source, R.id.scan_white_bottom_line, "field 'scanWhiteBottomLine'");
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.txTimeOne = Utils.findRequiredViewAsType(source, R.id.tx_time_one, "field 'txTimeOne'", TextView.class);
    target.txTimeTwo = Utils.findRequiredViewAsType(source, R.id.tx_time_two, "field 'txTimeTwo'", TextView.class);
    target.txLengthTime = Utils.findRequiredViewAsType(source, R.id.tx_length_time, "field 'txLengthTime'", TextView.class);
    target.llTwoTx = Utils.findRequiredViewAsType(source, R.id.ll_two_tx, "field 'llTwoTx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDetailPointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txContent = null;
    target.ivBigPoint = null;
    target.ivSmallPoint = null;
    target.scanWhiteLine = null;
    target.scanWhiteBottomLine = null;
    target.avi = null;
    target.txTimeOne = null;
    target.txTimeTwo = null;
    target.txLengthTime = null;
    target.llTwoTx = null;
  }
}
