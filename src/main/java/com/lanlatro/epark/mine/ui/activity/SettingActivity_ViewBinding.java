/*
 * Binds five settings-screen views into the activity's fields by resource id and nulls them again
 * on unbind. Three views are cast to ImageView or RelativeLayout, while the two push-message views
 * are looked up without a type check and kept as plain View. A second unbind throws
 * IllegalStateException.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind call is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ivAutoPay = Utils.findRequiredViewAsType(source, R.id.img_auto_pay, "field 'ivAutoPay'", ImageView.class);
    target.rlAutoPay = Utils.findRequiredViewAsType(source, R.id.rl_auto_pay, "field 'rlAutoPay'", RelativeLayout.class);
    target.rlBell = Utils.findRequiredViewAsType(source, R.id.rl_bell, "field 'rlBell'", RelativeLayout.class);
    target.mIvPushMessage = Utils.findRequiredView(source, R.id.iv_push_message, "field 'mIvPushMessage'");
    target.mLayoutPushMessage = Utils.findRequiredView(source, R.id.layout_push_message, "field 'mLayoutPushMessage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAutoPay = null;
    target.rlAutoPay = null;
    target.rlBell = null;
    target.mIvPushMessage = null;
    target.mLayoutPushMessage = null;
  }
}
