/*
 * A data holder for main-page settings: a default tab given as a string, plus two lists of item
 * settings. It has no lookup logic, and every field stays null until its setter is called.
 */
package com.lanlatro.epark.configure.model;

import java.util.List;

/**
 * 主页主要配置实体
 */

public class MainConfigure {
    private String defaultTab;
    private List<ItemConfigure> list;
    private List<ItemConfigure> trinityList;

    public String getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }


    public List<ItemConfigure> getList() {
        return list;
    }

    public void setList(List<ItemConfigure> list) {
        this.list = list;
    }

    public List<ItemConfigure> getTrinityList() {
        return trinityList;
    }

    public void setTrinityList(List<ItemConfigure> trinityList) {
        this.trinityList = trinityList;
    }
}
