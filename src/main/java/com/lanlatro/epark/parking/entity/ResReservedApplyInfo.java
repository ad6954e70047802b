/*
 * Reply describing one reservable berth by its city, district and section, with a hint and the
 * user's bound plates to pick from.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 可预约泊位信息
 */
public class ResReservedApplyInfo extends ResBase {
    public String berthcode;// 泊位号
    public String cityname;// 城市
    public String canname;// 行政区
    public String sectionname;// 路段
    public String hint;// 提示
    public List<ResCarPlate> carnumList;// 绑定的车牌
}
