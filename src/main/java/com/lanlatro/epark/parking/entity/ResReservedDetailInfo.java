/*
 * Describes one reservation record as Gson maps it from JSON: city, tariff, booking times, plate,
 * berth, prices and the remaining time that drives a countdown. The status code it reads, state,
 * is not declared here and so comes from the ResBaseList parent. Two helpers map that code to list
 * visibility and a status label, and a third turns vehicletype into display text through
 * ParkingOrderInfo.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.google.gson.annotations.SerializedName;

/**
 * 预约明细
 */
public class ResReservedDetailInfo extends ResBaseList<ResReservedDetailInfo> {
    /**
     * 城市ID
     */
    @SerializedName(value = "areaid")
    public String areaid;
    /**
     * 城市名
     */
    @SerializedName(value = "areaname")
    public String areaname;
    /**
     * 收费标准
     */
    @SerializedName(value = "canname")
    public String canname;
    /**
     * 收费标准id
     */
    @SerializedName(value = "canid")
    public String canid;

    /**
     * 预约明细id
     */
    @SerializedName(value = "bookrecordid")
    public String bookrecordid;
    /**
     * 开始预约时间
     */
    @SerializedName(value = "bookstarttime")
    public String bookstarttime;
    /**
     * 预约结束时间
     */
    @SerializedName(value = "bookendtime")
    public String bookendtime;
    /**
     * 自动结束时间
     */
    @SerializedName(value = "autoendtime")
    public String autoendtime;

    /**
     * 车牌号
     */
    @SerializedName(value = "carnumber")
    public String carnumber;
    /**
     * 服务点名称
     */
    @SerializedName(value = "sectionname")
    public String sectionname;
    /**
     * 车位编号
     */
    @SerializedName(value = "berthcode")
    public String berthcode;
    /**
     * 预约费用
     */
    @SerializedName(value = "bookprice")
    public String bookprice;
    /**
     * 剩余费用
     */
    @SerializedName(value = "shouldprice")
    public String shouldprice;
    /**
     * 实际费用
     */
    @SerializedName(value = "actualprice")
    public String actualprice;

    /**
     * 状态提示语
     */
    @SerializedName(value = "hint")
    public String hint;

    /**
     * 开始时间
     */
    @SerializedName(value = "bstime")
    public long bstime;
    /**
     * 进场时间
     */
    @SerializedName(value = "starttime")
    public long starttime;
    @SerializedName(value = "betime")
    public String betime;
    /**
     * 预约时长
     */
    @SerializedName(value = "bookduration")
    public long bookduration;

    /**
     * 剩余有效时间
     */
    @SerializedName(value = "resttime")
    public long resttime;
    /**
     * 城市名称
     */
    @SerializedName(value = "cityname")
    public String cityname;
    @SerializedName(value = "freetime")
    public String freetime;

    /**
     * 兑换次数合计
     */
    @SerializedName(value = "totaltimes")
    public String totaltimes;

    /**
     * 可用兑换次数
     */
    @SerializedName(value = "enabletimes")
    public String enabletimes;
    /**
     * 车辆类型
     */
    @SerializedName(value = "vehicletype")
    public String vehicletype;

    /**
     * Shows the item only for state 2, 3 or 4; 1 is excluded explicitly, and 0, negatives and
     * anything above 4 fall outside the range check. For example, state 3 passes all three tests,
     * while state 1 fails only the last one.
     */
    public boolean isItemShow(){
        return state>0 && state<=4 && state != 1;
    }

    /**
     * Maps 1 to "预约中", 2 to "取消", 3 to "已完成" and 4 to "待补缴"; any other code gives an empty string
     * rather than null.
     */
    public String getStateTips(){
        return state == 1 ? "预约中" : (state ==2? "取消" :(state==3?"已完成" :(state ==4 ?"待补缴":"") ) );
    }

    /**
     * Delegates the vehicletype code to ParkingOrderInfo.getVehicleTypeStr, so the label set lives
     * there and not in this class.
     */
    public String getVehiStr(){
        return ParkingOrderInfo.getVehicleTypeStr(vehicletype);
    }
}
