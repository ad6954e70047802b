/*
 * Groups the sections under a district name; ResCardSectionModel.data holds a list of these
 * groups.
 */
package com.lanlatro.epark.trinity.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:行政区及区内可办理月卡的路段
 */
public class ReCardSectionList implements Serializable {
    public String canname;// 行政区名称
    public List<ReCardSectionInfo> sectionlist;// 路段
}
