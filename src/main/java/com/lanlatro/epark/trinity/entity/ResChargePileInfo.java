package com.lanlatro.epark.trinity.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能:充电桩信息（应答的 data 为充电桩）
 */
public class ResChargePileInfo extends ResBase {
    /**
     * This nests its own type. The outer object is the response, and data holds the pile, so read
     * the pile fields from data.
     */
    public ResChargePileInfo data;
    public String chargeid;// 充电桩id
    public String chacode;// 充电桩编号
    public String typename;// 接口类型
    public String directtype;// 交直流类型
    public String chapower;// 功率
    public String rulename;// 收费策略
    public String price;// 电费
    public String servicefee;// 服务费
}
