/*
 * Share channel entry that pairs a channel flag with its display name and an icon value, all set
 * through the constructor.
 */
package com.lanlatro.epark.parking.entity;

/**
 * 分享渠道
 */
public class ShareLogoInfo {
    public int logo_flag;// 1朋友圈 2微信好友
    public String logo_name;
    public int logo_icon;

    public ShareLogoInfo(int logo_flag, String logo_name, int logo_icon) {
        this.logo_flag = logo_flag;
        this.logo_name = logo_name;
        this.logo_icon = logo_icon;
    }
}
