package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 汽车生活服务项（也是列表的应答，data 为服务项）
 */
public class ResCarLifeListInfo extends ResBaseList<ResCarLifeListInfo> {
    public String hint;// 提示
    /**
     * The data list holds the service types.
     */
    public String paraname;// 服务名称
    public int paravalue;// 服务类型
    /**
     * The list screen treats 0 as closed; any other value opens the type.
     */
    public int parastate;// 1开放 0未开放
}
