/*
 * Links the area adapter's row holder to its layout. The constructor looks up
 * item_card_section_text in the row view and stores it in ViewHolder.text, and unbind clears that
 * field and the stored holder.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MonthCardAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthCardAreaAdapter.ViewHolder target;

  @UiThread
  public MonthCardAreaAdapter$ViewHolder_ViewBinding(MonthCardAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the view is missing or is not a TextView, this throws, and the message names the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.item_card_section_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardAreaAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
