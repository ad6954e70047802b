/*
 * A coupon as received and shown, with the couponstatus constants and two helpers that read string
 * flags as booleans.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * Description: 优惠券
 */
public class ResCouponEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // couponstatus 的取值
    public static final int COUPON_ENABLE = 2;// 可用
    public static final int COUPON_OVERDUE = 5;// 已过期
    public static final int COUPON_CONSUMPTION_LIMIT = 6;// 消费限制

    public String couponno;// 优惠券编号
    public int couponstatus;// 优惠券状态
    /**
     * These defaults make a freshly built coupon usable, and usable on the current road, until a
     * response sets otherwise.
     */
    public boolean usable = true;// 是否可用
    public String title;// 优惠券名称
    public String amount;// 面额
    public String ratioprice;// 按价格折算的抵扣金额
    public String deductname;// 抵扣说明
    public String consumelimit;// 消费限制
    public String channellimit;// 渠道限制
    public String timelimit;// 有效期
    public String roadusable = "1";// 当前路段是否可用 1可用
    private boolean emptyEntity;// 无数据时的占位条目

    public ResCouponEntity() {
    }

    public ResCouponEntity(int couponstatus) {
        this.couponstatus = couponstatus;
    }

    public boolean isEmptyEntity() {
        return emptyEntity;
    }

    /**
     * Only the exact string "1" counts; null or any other value reads as not usable.
     */
    public boolean isRoadUsable() {
        return "1".equals(roadusable);
    }
}
