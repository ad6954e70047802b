/*
 * Binds one coupon row and sets its enabled, selected and visibility states from the coupon's
 * status, its usable flag and its road usability. The status branches choose one of three looks:
 * usable, expired or limited. A final road check then can disable the use button whichever branch
 * ran. The couponNo given at construction marks the coupon currently chosen, and the listener
 * receives taps on the use button.
 */
package com.lanlatro.epark.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CouponItemDelegate implements ItemViewDelegate<ResCouponEntity> {

  /**
   * Number of the coupon currently chosen; null or empty means no coupon is chosen.
   */
  private String couponNo;
  private CouponAdapter.CouponClickListener listener;

  @Override
  public void convert(ViewHolder holder, ResCouponEntity resCouponEntity, int position) {
    bindCoupon(holder, resCouponEntity, position);
  }

  @Override
  public boolean isForViewType(ResCouponEntity resCouponEntity, int position) {
    return isCouponItem(resCouponEntity, position);
  }

  public CouponItemDelegate(String couponNo, CouponAdapter.CouponClickListener listener) {
    this.couponNo = couponNo;
    this.listener = listener;
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_coupon;
  }

  public boolean isCouponItem(ResCouponEntity resCouponEntity, int position) {
    return !resCouponEntity.isEmptyEntity();
  }

  public void bindCoupon(ViewHolder holder, ResCouponEntity coupon, int position) {
    View root = holder.getView(R.id.rl_item_coupont_root);
    TextView txMoney = holder.getView(R.id.tx_coupon_money);
    TextView txMoneyLimit = holder.getView(R.id.tx_coupon_money_limit);
    TextView txChannelLimit = holder.getView(R.id.tx_coupon_channel_limit);
    TextView txOverdueTime = holder.getView(R.id.tx_coupon_overdue);
    TextView txCoupon = holder.getView(R.id.tx_use_coupon);
    ImageView ivOverdue = holder.getView(R.id.iv_overdue);

    int money = (int) MoneyUtils.parseAmount(coupon.amount);
    txMoney.setText(coupon.title);
    txMoneyLimit.setText(coupon.consumelimit);
    txChannelLimit.setText(coupon.channellimit);
    txOverdueTime.setText(coupon.timelimit);

    // The usable look needs both the enabled status and the usable flag. An enabled but unusable
    // coupon falls through to the last branch instead.
    if (coupon.couponstatus == ResCouponEntity.COUPON_ENABLE && coupon.usable) {
      //可用优惠券，配置状态
      txMoney.setEnabled(true);
      txMoneyLimit.setEnabled(true);
      txChannelLimit.setEnabled(false);
      txOverdueTime.setEnabled(false);
      txCoupon.setEnabled(true);

      txMoney.setSelected(false);
      txMoneyLimit.setSelected(false);
      txChannelLimit.setSelected(false);
      txOverdueTime.setSelected(false);
      txCoupon.setSelected(false);

      txCoupon.setVisibility(View.VISIBLE);
      ivOverdue.setVisibility(View.GONE);
      root.setEnabled(true);
      // Only this branch sets a click listener on the use button, and it passes the bound coupon
      // to the listener.
      txCoupon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onCouponUse(coupon);
        }
      });

      // The button reads 取消使用 only for the coupon whose couponno equals couponNo. Every other
      // usable coupon reads 立即使用, as do all coupons when none is chosen.
      if (!TextUtils.isEmpty(couponNo)) {
        if (couponNo.equals(coupon.couponno)) {
          txCoupon.setText("取消使用");
        } else {
          txCoupon.setText("立即使用");
        }
      } else {
        txCoupon.setText("立即使用");
      }
    } else if (coupon.couponstatus == ResCouponEntity.COUPON_OVERDUE) {
      //过期优惠券，配置状态
      txMoney.setEnabled(true);
      txMoneyLimit.setEnabled(true);
      txChannelLimit.setEnabled(true);
      txOverdueTime.setEnabled(true);
      txCoupon.setEnabled(true);

      // Expired coupons mark every text and the button as selected, hide the button, show the
      // expired badge and disable the row.
      txMoney.setSelected(true);
      txMoneyLimit.setSelected(true);
      txChannelLimit.setSelected(true);
      txOverdueTime.setSelected(true);
      txCoupon.setSelected(true);

      txCoupon.setVisibility(View.GONE);
      ivOverdue.setVisibility(View.VISIBLE);
      root.setEnabled(false);
    } else if (coupon.couponstatus == ResCouponEntity.COUPON_CONSUMPTION_LIMIT || !coupon.usable) {
      // 消费上限状态 或配置状态
      txMoney.setEnabled(true);
      txMoneyLimit.setEnabled(true);
      txChannelLimit.setEnabled(false);
      txOverdueTime.setEnabled(false);
      // Consumption-limited or unusable coupons keep the button visible but disabled, and the row
      // is disabled.
      txCoupon.setEnabled(false);

      txMoney.setSelected(false);
      txMoneyLimit.setSelected(false);
      txChannelLimit.setSelected(false);
      txOverdueTime.setSelected(false);
      txCoupon.setSelected(false);

      txCoupon.setVisibility(View.VISIBLE);
      ivOverdue.setVisibility(View.GONE);
      root.setEnabled(false);
    }

    // This check runs after every branch. A coupon not usable on this road therefore always ends
    // with a disabled, unselected button and no click listener, even when the first branch set
    // one.
    if (!coupon.isRoadUsable()) {
      txCoupon.setEnabled(false);
      txCoupon.setSelected(false);
      txCoupon.setOnClickListener(null);
    }

  }
}
