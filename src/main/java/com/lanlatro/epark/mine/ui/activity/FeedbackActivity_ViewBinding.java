/*
 * Wires both feedback entries to the activity's onClick through debouncing listeners. No fields
 * are assigned; the two views are kept only so unbind can detach their listeners. Calling unbind
 * twice throws.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can remove the complaint entry's listener.
   */
  private View complaintView;

  private View historyView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the entry is missing from the layout, with a message naming the onClick method.
    view = Utils.findRequiredView(source, R.id.feedback_complaint, "method 'onClick'");
    complaintView = view;
    // Debounced, so a quick double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the field directly and throws on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    complaintView.setOnClickListener(null);
    complaintView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
