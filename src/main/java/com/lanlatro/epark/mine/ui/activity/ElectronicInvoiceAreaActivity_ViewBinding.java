package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the tab strip and the view pager of the invoice area screen; unbind() releases them.
 */
@SuppressWarnings("all")
public class ElectronicInvoiceAreaActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceAreaActivity target;

  @UiThread
  public ElectronicInvoiceAreaActivity_ViewBinding(ElectronicInvoiceAreaActivity target) {
    // Looks views up from the decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceAreaActivity_ViewBinding(ElectronicInvoiceAreaActivity target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_electronic, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_electronic, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceAreaActivity target = this.target;
    // Calling unbind() twice throws rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
