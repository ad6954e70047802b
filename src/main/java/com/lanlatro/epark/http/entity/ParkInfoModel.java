/*
 * Parking-lot detail response: parkbeepic names the image domain and data holds the lot itself.
 * Counts such as rest and total arrive as strings and must be parsed before any arithmetic.
 * DataEntity and its price rows are Serializable, so they can be put into an Intent or Bundle.
 * Discounts reuse RoadDataModel's DiscountInfo type, so road and lot details share one discount
 * shape.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 停车场详情
 */
public class ParkInfoModel extends ResBase {

    private String parkbeepic;// 图片域名
    private DataEntity data;

    public String getParkbeepic() {
        return parkbeepic;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String chargerule;// 收费规则
        private String picture;// 车场图片
        private String reformstatus;// 1为新国标，2为老系统
        private String rest;// 剩余车位
        private String total;// 总车位
        private String address;
        private List<TimepriceEntity> timeprice;
        /**
         * plosourcetype and activitydetails are public fields without getters, unlike the private
         * fields above.
         */
        public String plosourcetype;
        public List<RoadDataModel.DataEntity.DiscountInfo> activitydetails;// 优惠活动

        public String getId() {
            return id;
        }

        public String getChargerule() {
            return chargerule;
        }

        public String getPicture() {
            return picture;
        }

        public String getReformstatus() {
            return reformstatus;
        }

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        public String getAddress() {
            return address;
        }

        public List<TimepriceEntity> getTimeprice() {
            return timeprice;
        }

        /**
         * One price row: a price and the time it applies to, both as text. The two-argument
         * constructor lets rows be built in code as well as parsed.
         */
        public static class TimepriceEntity implements Serializable {
            private String price;
            private String time;

            public TimepriceEntity(String price, String time) {
                this.price = price;
                this.time = time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
