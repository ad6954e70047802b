/*
 * Links BindPlatesActivity's add panel, plate input, energy checkbox, submit button and plate list
 * to the views with the matching ids, and sets them back to null on unbind. The one-argument
 * constructor searches the window's decor view. Each lookup fails with an error naming the field
 * if its id is missing or, for typed fields, has the wrong type.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.GroupCarNumView;

public class BindPlatesActivity_ViewBinding implements Unbinder {
  private BindPlatesActivity target;

  @UiThread
  public BindPlatesActivity_ViewBinding(BindPlatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPlatesActivity_ViewBinding(BindPlatesActivity target, View source) {
    this.target = target;

    // The add panel field is a plain View, so the lookup needs no cast; the others are checked
    // against their declared classes.
    target.mLayoutBindPlates = Utils.findRequiredView(source, R.id.bind_car_add_view, "field 'mLayoutBindPlates'");
    target.mGroupCarNumView = Utils.findRequiredViewAsType(source, R.id.group_car_num, "field 'mGroupCarNumView'", GroupCarNumView.class);
    target.mEnergyCb = Utils.findRequiredViewAsType(source, R.id.item_cb_energy, "field 'mEnergyCb'", CheckBox.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_car, "field 'btnSubmit'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bind_plates_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPlatesActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBindPlates = null;
    target.mGroupCarNumView = null;
    target.mEnergyCb = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;
  }
}
