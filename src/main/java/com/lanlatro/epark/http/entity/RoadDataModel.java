/*
 * Road-section detail response: free and total berth counts as strings, the charge rule, and
 * discount descriptions. All fields are public and the data classes are Serializable.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 路段详情
 */
public class RoadDataModel extends ResBase {

    public DataEntity data;

    public static class DataEntity implements Serializable {

        public String rest;// 空余泊位数
        public String total;// 总泊位数
        public String chargerule;// 收费规则
        public List<DiscountInfo> activitydetails;// 优惠活动

        /**
         * ParkInfoModel.DataEntity.activitydetails also uses this type, so changing it affects
         * both models.
         */
        public static class DiscountInfo implements Serializable {
            public String discountdesc;// 优惠描述
        }
    }
}
