/*
 * Cancellation reply: a public hint, plus the countdown state and the pending-cancel list, which
 * are read only through getters as raw strings.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 预约取消信息
 */
public class ResReservedCancelInfo extends ResBase {
    public String cancelhint;// 取消提示
    private String bookingstate;// 预约倒计时状态
    private String cancellist;// 待取消的预约

    public String getBookingState() {
        return bookingstate;
    }

    public String getCancelListStr() {
        return cancellist;
    }
}
