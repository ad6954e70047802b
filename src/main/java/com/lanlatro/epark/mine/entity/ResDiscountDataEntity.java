/*
 * Member discount details from the server, with isvalid read as a boolean.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * Description: 会员折扣信息
 */
public class ResDiscountDataEntity implements Serializable {
    public String actname;// 活动名称
    public String acturl;// 活动链接
    public String discountrate;// 折扣
    public String endtime;// 截止时间
    public String isvalid;// 1有效

    /**
     * Null or any value but "1" is invalid.
     */
    public boolean isDiscountValid() {
        return "1".equals(isvalid);
    }
}
