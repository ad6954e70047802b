/*
 * Builds the coupon list adapter from a coupon-row delegate and an empty-placeholder delegate. The
 * two split items on isEmptyEntity, so each item uses exactly one layout. The selected coupon
 * number and the click listener go only to the coupon-row delegate.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CouponAdapter extends MultiItemTypeAdapter<ResCouponEntity> {

  public interface CouponClickListener {
    void onCouponUse(ResCouponEntity data);
  }

  public CouponAdapter(Context context, List<ResCouponEntity> data, String selectCouponNo,
                       CouponClickListener listener) {
    super(context, data);
    addItemViewDelegate(new CouponItemDelegate(selectCouponNo, listener));
    addItemViewDelegate(new EmptyCouponDelegate());
  }
}
