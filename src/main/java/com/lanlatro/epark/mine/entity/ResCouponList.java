package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Description: 优惠券列表（data 为可用券，edataext 为不可用券）
 */
public class ResCouponList extends ResBaseList<ResCouponEntity> {
    /**
     * Stays -1 until a response sets it, so an absent count can be told apart from zero.
     */
    public int usablecount = -1;// 可用张数
}
