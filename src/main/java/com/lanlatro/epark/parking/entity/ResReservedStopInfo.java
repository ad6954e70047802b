/*
 * Reservable sections grouped by area: each area record keeps its sections in sectionlist, which
 * uses this same type, and the reply's inherited data holds the areas. Three local flags drive the
 * list display: group marks an area row, itemShow hides or shows a row, and arrowUp flips an
 * area's arrow.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.List;

/**
 * 可预约路段（区域为组，sectionlist 为组内路段；也是列表的应答，data 为区域）
 */
public class ResReservedStopInfo extends ResBaseList<ResReservedStopInfo> {
    public String areaname;// 区域名称
    public List<ResReservedStopInfo> sectionlist;// 区域内路段
    public String sectionid;// 路段id
    public String sectionname;// 路段名称
    public int booknum;// 可预约车位数
    public boolean searchable;// 是否来自搜索
    private boolean group;
    /**
     * Starts true, so each row is visible until setGone or setVisiChanged turns it off.
     */
    private boolean itemShow = true;
    private boolean arrowUp;

    public boolean isGroup() {
        return group;
    }

    public boolean isChild() {
        return !group;
    }

    public void setItemToGroup() {
        group = true;
    }

    public boolean isItemShow() {
        return itemShow;
    }

    public void setGone() {
        itemShow = false;
    }

    public void setVisiChanged() {
        itemShow = !itemShow;
    }

    public boolean isArrowUp() {
        return arrowUp;
    }

    public void setArrowChanged() {
        arrowUp = !arrowUp;
    }

    /**
     * A section is enabled only when booknum is above zero, so a section with 0 spaces is
     * disabled.
     */
    public boolean isEnable() {
        return booknum > 0;
    }

    public boolean isSearchable() {
        return searchable;
    }
}
