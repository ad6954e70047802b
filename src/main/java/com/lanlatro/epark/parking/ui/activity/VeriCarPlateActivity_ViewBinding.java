/*
 * Connects VeriCarPlateActivity's layout views to its fields and routes taps on the two info icons
 * and the verify button to its onClick. The constructor looks up each view under a root view. For
 * the three clickable ones it keeps its own reference so unbind can detach their listeners. unbind
 * clears every field and listener, and throws if called a second time.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class VeriCarPlateActivity_ViewBinding implements Unbinder {
  private VeriCarPlateActivity target;

  /**
   * These three references exist only so unbind can remove the click listeners it installed.
   */
  private View frameNumView;

  private View engineNumView;

  private View veriCarView;

  @UiThread
  public VeriCarPlateActivity_ViewBinding(VeriCarPlateActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeriCarPlateActivity_ViewBinding(final VeriCarPlateActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, with the quoted field name in the
    // message.
    target.txVeriCarNum = Utils.findRequiredViewAsType(source, R.id.tx_veri_car_num, "field 'txVeriCarNum'", TextView.class);
    // Each clickable view is found once, cast into its field, and then given the listener, so the
    // field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.iv_frame_num, "field 'ivFrameNum' and method 'onClick'");
    target.ivFrameNum = Utils.castView(view, R.id.iv_frame_num, "field 'ivFrameNum'", ImageView.class);
    frameNumView = view;
    // All three listeners call the same onClick, which tells the views apart by id. The debouncing
    // filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFrameNum = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'etFrameNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_engine_num, "field 'ivEngineNum' and method 'onClick'");
    target.ivEngineNum = Utils.castView(view, R.id.iv_engine_num, "field 'ivEngineNum'", ImageView.class);
    engineNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'etEngineNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_veri_car, "field 'btnVeriCar' and method 'onClick'");
    target.btnVeriCar = Utils.castView(view, R.id.btn_veri_car, "field 'btnVeriCar'", Button.class);
    veriCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two row containers are bound only as fields. The activity hides them when a required
    // length is 0.
    target.rlFrameCar = Utils.findRequiredViewAsType(source, R.id.rl_frame_car, "field 'rlFrameCar'", RelativeLayout.class);
    target.rlFrameEngine = Utils.findRequiredViewAsType(source, R.id.rl_frame_engine, "field 'rlFrameEngine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VeriCarPlateActivity target = this.target;
    // The binding is one-shot. After the first unbind, target is null and a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.txVeriCarNum = null;
    target.ivFrameNum = null;
    target.etFrameNum = null;
    target.ivEngineNum = null;
    target.etEngineNum = null;
    target.btnVeriCar = null;
    target.rlFrameCar = null;
    target.rlFrameEngine = null;

    // Detaching the listeners releases the anonymous objects that capture target.
    frameNumView.setOnClickListener(null);
    frameNumView = null;
    engineNumView.setOnClickListener(null);
    engineNumView = null;
    veriCarView.setOnClickListener(null);
    veriCarView = null;
  }
}
