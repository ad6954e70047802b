/*
 * Response that adds the auto-pay state flag to ResBase.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 无感支付状态
 */
public class ResAutoPay extends ResBase {
    public int isautopay;// 1已开通
}
