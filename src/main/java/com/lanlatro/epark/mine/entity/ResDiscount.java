/*
 * Response wrapping a single member-discount record in data.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 会员折扣
 */
public class ResDiscount extends ResBase {
    public ResDiscountDataEntity data;
}
