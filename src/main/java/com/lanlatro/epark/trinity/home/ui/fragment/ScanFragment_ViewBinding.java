/*
 * Butter Knife binding for ScanFragment. The constructor looks up each required view by id, stores
 * it into the fragment's fields, and wires the album, lamp and manual buttons to
 * ScanFragment.onClick. The button views are kept so unbind can remove their listeners. unbind
 * then clears the fragment's fields and may run only once.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View albumView;

  private View lampView;

  private View manualButton;

  @UiThread
  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the description string
    // names the field in that error.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mScanCropLayout = Utils.findRequiredView(source, R.id.scan_crop_layout, "field 'mScanCropLayout'");
    target.mScanLineView = Utils.findRequiredView(source, R.id.scan_line_view, "field 'mScanLineView'");
    target.mScanTipsLayout = Utils.findRequiredView(source, R.id.scan_tips_layout, "field 'mScanTipsLayout'");
    target.mScanManualLayout = Utils.findRequiredView(source, R.id.scan_manual_layout, "field 'mScanManualLayout'");
    view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
    albumView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lamp, "method 'onClick'");
    lampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_manual_btn, "method 'onClick'");
    manualButton = view;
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
    ScanFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mScanCropLayout = null;
    target.mScanLineView = null;
    target.mScanTipsLayout = null;
    target.mScanManualLayout = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // it.
    albumView.setOnClickListener(null);
    albumView = null;
    lampView.setOnClickListener(null);
    lampView = null;
    manualButton.setOnClickListener(null);
    manualButton = null;
  }
}
