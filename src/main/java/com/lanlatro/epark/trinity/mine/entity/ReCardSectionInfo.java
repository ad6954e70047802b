/*
 * One road section held in ReCardSectionList.sectionlist, together with the card type it accepts.
 */
package com.lanlatro.epark.trinity.mine.entity;

import java.io.Serializable;

/**
 * 功能:可办理月卡的路段
 */
public class ReCardSectionInfo implements Serializable {
    public String sectionid;// 路段id
    public String sectionname;// 路段名称
    public String cardtypeid;// 月卡类型id
}
