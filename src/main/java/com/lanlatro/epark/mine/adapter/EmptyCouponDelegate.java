/*
 * Supplies the placeholder row for coupon entities flagged as empty, using the shared empty-view
 * layout with no data bound.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyCouponDelegate implements ItemViewDelegate<ResCouponEntity> {

  @Override
  public void convert(ViewHolder holder, ResCouponEntity resCouponEntity, int position) {
    bindEmpty(holder, resCouponEntity, position);
  }

  @Override
  public boolean isForViewType(ResCouponEntity resCouponEntity, int position) {
    return isEmptyItem(resCouponEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_empty_view;
  }

  public boolean isEmptyItem(ResCouponEntity resCouponEntity, int position) {
    // This is the exact complement of CouponItemDelegate.isCouponItem, so each coupon entity
    // matches one of the two delegates.
    return resCouponEntity.isEmptyEntity();
  }

  /**
   * The layout is static, so binding sets nothing.
   */
  public void bindEmpty(ViewHolder holder, ResCouponEntity resCouponEntity, int position) {

  }

}
