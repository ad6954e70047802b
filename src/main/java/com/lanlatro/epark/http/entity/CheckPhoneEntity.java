/*
 * Response telling whether a phone number is registered, carried in regstatus.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 手机号注册状态
 */
public class CheckPhoneEntity extends ResBase {

    /**
     * Primitive, so it is 0 if never filled.
     */
    private int regstatus;// 注册状态

    public int getRegstatus() {
        return regstatus;
    }
}
