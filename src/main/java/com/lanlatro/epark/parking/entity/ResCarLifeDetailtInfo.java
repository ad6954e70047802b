package com.lanlatro.epark.parking.entity;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 汽车生活服务商（也是列表的应答，data 为服务商）
 */
public class ResCarLifeDetailtInfo extends ResBaseList<ResCarLifeDetailtInfo> {
    /**
     * A provider row; the same type also serves as the list response.
     */
    public String name;// 名称
    public String typename;// 服务类型
    public String address;// 地址
    public String latitude;// 纬度
    public String longitude;// 经度
    public String picurl;// 图片
    public String tel;// 电话
    /**
     * Distance in metres.
     */
    public double distance;// 距离(米)

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * This throws if either coordinate is null or not numeric, as NearInfo.getLoction.
     */
    public LatLng getLoction() {
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }
}
