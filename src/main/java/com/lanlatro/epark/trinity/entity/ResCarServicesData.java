/*
 * Answer carrying two lists of car-service items, advertisements and services, each read through a
 * getter.
 */
package com.lanlatro.epark.trinity.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:车务服务（广告与服务列表）
 */
public class ResCarServicesData extends ResBase {
    private List<ResCarServicesInfo> adverlist;// 广告
    private List<ResCarServicesInfo> carlifelist;// 服务

    public List<ResCarServicesInfo> getAdverlist() {
        return adverlist;
    }

    public List<ResCarServicesInfo> getCarlifelist() {
        return carlifelist;
    }
}
