/*
 * Looks up each view of FastRoadFragment in the source view and assigns it to the fragment's
 * fields, then sends clicks on the apply button and the coupon layout to the fragment's
 * onClickEvent. Every lookup is required, so a layout missing any of these ids makes the
 * constructor throw instead of leaving a field null. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind also drops the target reference, and that is how a
 * second call is detected.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

/**
 * Binds the fragment's views and its two click targets (apply button and coupon row); unbind must
 * run exactly once and leaves the fragment's view fields null.
 */
public class FastRoadFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks that the bindings are already
   * cleared.
   */
  private FastRoadFragment target;

  /**
   * This is the same view object as target.mBtnApply, kept separately because unbind clears the
   * fragment's field before it detaches this listener.
   */
  private View applyView;

  /**
   * This is the same view object as target.mLayoutCoupon, held for the same reason as applyView.
   */
  private View couponView;

  @UiThread
  public FastRoadFragment_ViewBinding(final FastRoadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id and casts the result to the given class; the string
    // names the field in the error thrown when the id is absent or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fast_road_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mGroupEdit = Utils.findRequiredViewAsType(source, R.id.view_edit_group, "field 'mGroupEdit'", GroupEditTextViewNew.class);
    // Plain findRequiredView returns the result as a View without a cast, so these layout fields
    // only need to be of type View.
    target.mLayoutPicker = Utils.findRequiredView(source, R.id.layout_picker, "field 'mLayoutPicker'");
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.view_time_picker, "field 'mTimePicker'", NumberPickerView.class);
    target.mTextBerthTips = Utils.findRequiredViewAsType(source, R.id.tx_berth_tips, "field 'mTextBerthTips'", TextView.class);
    target.mTextBerthTime = Utils.findRequiredViewAsType(source, R.id.tx_berth_time, "field 'mTextBerthTime'", TextView.class);
    target.mTextBerthEnergyTips = Utils.findRequiredViewAsType(source, R.id.tx_berth_energy_tips, "field 'mTextBerthEnergyTips'", TextView.class);
    target.mLayoutShouldPay = Utils.findRequiredView(source, R.id.layout_should_pay, "field 'mLayoutShouldPay'");
    target.mTextShouldPay = Utils.findRequiredViewAsType(source, R.id.tx_should_pay, "field 'mTextShouldPay'", TextView.class);
    target.mCbPayWay = Utils.findRequiredViewAsType(source, R.id.checkbox_pay_type, "field 'mCbPayWay'", CheckBox.class);
    target.mCbCarType = Utils.findRequiredViewAsType(source, R.id.checkbox_car_type, "field 'mCbCarType'", CheckBox.class);
    target.mCbCarPlate = Utils.findRequiredViewAsType(source, R.id.checkbox_car_plate, "field 'mCbCarPlate'", CheckBox.class);
    target.mCbLight = Utils.findRequiredViewAsType(source, R.id.checkbox_light, "field 'mCbLight'", CheckBox.class);
    target.mLayoutActualPay = Utils.findRequiredView(source, R.id.layout_actual_pay, "field 'mLayoutActualPay'");
    target.mTextActualPay = Utils.findRequiredViewAsType(source, R.id.tx_actual_pay, "field 'mTextActualPay'", TextView.class);
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'mBtnApply'", Button.class);
    target.mLayoutPayWay = Utils.findRequiredView(source, R.id.layout_pay_way, "field 'mLayoutPayWay'");
    target.mLvPayWay = Utils.findRequiredViewAsType(source, R.id.list_view_pay_way, "field 'mLvPayWay'", ListPayTypeView.class);
    target.mLayoutCarType = Utils.findRequiredView(source, R.id.layout_car_type, "field 'mLayoutCarType'");
    target.mLvCarType = Utils.findRequiredViewAsType(source, R.id.list_view_car_type, "field 'mLvCarType'", ListPayTypeView.class);
    target.mLayoutCarPlate = Utils.findRequiredView(source, R.id.layout_car_plate, "field 'mLayoutCarPlate'");
    target.mLvCarPlate = Utils.findRequiredViewAsType(source, R.id.list_view_car_plate, "field 'mLvCarPlate'", ListPayTypeView.class);
    target.mLayoutEvents = Utils.findRequiredView(source, R.id.layout_events, "field 'mLayoutEvents'");
    target.mLayoutCoupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon'");
    target.mLayoutDivider = Utils.findRequiredView(source, R.id.layout_divider, "field 'mLayoutDivider'");
    target.mTextCouponPrice = Utils.findRequiredViewAsType(source, R.id.tx_coupon_price, "field 'mTextCouponPrice'", TextView.class);
    target.mTextCouponCount = Utils.findRequiredViewAsType(source, R.id.tx_coupon_count, "field 'mTextCouponCount'", TextView.class);
    target.mLayoutDiscount = Utils.findRequiredView(source, R.id.layout_discount, "field 'mLayoutDiscount'");
    target.mTextDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tx_discount_price, "field 'mTextDiscountPrice'", TextView.class);
    target.mTextDiscountRate = Utils.findRequiredViewAsType(source, R.id.tx_discount_rate, "field 'mTextDiscountRate'", TextView.class);
    // The apply button and the coupon layout share one handler; onClickEvent receives the clicked
    // view, so it can tell the two apart.
    view = Utils.findRequiredView(source, R.id.apply_btn, "method 'onClickEvent'");
    applyView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after an accepted one, so a
    // fast double tap on apply reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'onClickEvent'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local because the field is nulled on the next line while the
    // fragment's fields still have to be cleared.
    FastRoadFragment target = this.target;
    // A second unbind throws here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mGroupEdit = null;
    target.mLayoutPicker = null;
    target.mTimePicker = null;
    target.mTextBerthTips = null;
    target.mTextBerthTime = null;
    target.mTextBerthEnergyTips = null;
    target.mLayoutShouldPay = null;
    target.mTextShouldPay = null;
    target.mCbPayWay = null;
    target.mCbCarType = null;
    target.mCbCarPlate = null;
    target.mCbLight = null;
    target.mLayoutActualPay = null;
    target.mTextActualPay = null;
    target.mBtnApply = null;
    target.mLayoutPayWay = null;
    target.mLvPayWay = null;
    target.mLayoutCarType = null;
    target.mLvCarType = null;
    target.mLayoutCarPlate = null;
    target.mLvCarPlate = null;
    target.mLayoutEvents = null;
    target.mLayoutCoupon = null;
    target.mLayoutDivider = null;
    target.mTextCouponPrice = null;
    target.mTextCouponCount = null;
    target.mLayoutDiscount = null;
    target.mTextDiscountPrice = null;
    target.mTextDiscountRate = null;

    // Listeners are detached so that a view still referenced elsewhere no longer calls back into
    // the fragment.
    applyView.setOnClickListener(null);
    applyView = null;
    couponView.setOnClickListener(null);
    couponView = null;
  }
}
