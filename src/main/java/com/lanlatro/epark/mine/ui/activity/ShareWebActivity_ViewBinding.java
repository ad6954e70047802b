/*
 * Extends the parent web activity's binding by hooking the share button's click to onShareClick
 * through a debouncing listener, which ignores rapid repeat clicks. unbind removes that listener
 * and drops the view before letting the parent binding clear its own fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ShareWebActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private ShareWebActivity target;

  private View shareView;

  @UiThread
  public ShareWebActivity_ViewBinding(ShareWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebActivity_ViewBinding(final ShareWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_right_share_black, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here, before the parent unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
