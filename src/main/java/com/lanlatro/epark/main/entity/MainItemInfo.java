/*
 * Describes one home-screen entry. mainItemType says which feature it is and layoutType says which
 * row layout renders it. The other fields carry icon, text, hint, a red-dot flag and listNews. The
 * three constructors fill different subsets, and any field a constructor skips stays 0, null or
 * false. Kind and layout are set independently, so any combination can be built.
 */
package com.lanlatro.epark.main.entity;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Description: 首页功能条目
 */
public class MainItemInfo {

    // 条目类型
    public static final int MAIN_ITEM_TYPE_EMPTY = 0;
    /**
     * Feature ids run from 0 to 18 in steps of one. A new kind needs an unused value, because
     * comparisons on mainItemType cannot tell duplicates apart.
     */
    public static final int MAIN_ITEM_TYPE_NEWS = 1;// 资讯
    public static final int MAIN_ITEM_TYPE_RECHARGE = 2;// 快速充值
    public static final int MAIN_ITEM_TYPE_TO_RECHARGE = 3;// 去充值
    public static final int MAIN_ITEM_TYPE_BIND_PLATE = 4;// 绑定车牌
    public static final int MAIN_ITEM_TYPE_BACK = 5;// 补缴
    public static final int MAIN_ITEM_TYPE_STOP_RECORD = 6;// 停车记录
    public static final int MAIN_ITEM_TYPE_PAY_OTHER = 7;// 代缴
    public static final int MAIN_ITEM_TYPE_REGISTER = 8;// 注册
    public static final int MAIN_ITEM_TYPE_COUPONNO = 9;// 优惠券
    public static final int MAIN_ITEM_TYPE_AUTO_PAY = 10;// 无感支付
    public static final int MAIN_ITEM_TYPE_TO_PARK = 11;// 去停车
    public static final int MAIN_ITEM_TYPE_CONTRIBUTION_RECORD = 12;// 缴费记录
    public static final int MAIN_ITEM_TYPE_RESERVED_STOP = 13;// 车位预定
    public static final int MAIN_ITEM_TYPE_LOGO = 14;
    public static final int MAIN_ITEM_TYPE_PARKING_GUIDANCE = 15;// 停车引导
    public static final int MAIN_ITEM_TYPE_ROAD_PARKING = 16;// 路内停车
    public static final int MAIN_ITEM_TYPE_OFF_ROAD_PARKING = 17;// 路外停车
    public static final int MAIN_ITEM_TYPE_CAR_LIFE_SERVICE = 18;// 汽车生活

    // 布局类型
    public static final String LayoutDefaultType = "LayoutDefaultType";
    /**
     * Each layout key is a string equal to its own constant name, and layoutType holds one of
     * them.
     */
    public static final String LayoutNewType = "LayoutNewType";
    public static final String LayoutEmptyType = "LayoutEmptyType";
    public static final String LayoutAboutAutoPayType = "LayoutAboutAutoPayType";
    public static final String LayoutToRechargeType = "LayoutToRechargeType";
    public static final String LayoutToParkType = "LayoutToParkType";
    public static final String LayoutReservd = "LayoutReservd";
    public static final String LayoutLogo = "LayoutLogo";
    public static final String LayoutZZ = "LayoutZZ";

    /**
     * Public and mutable, so any caller can change these after construction.
     */
    public int mainItemType;
    public int icon;
    public String content;
    public String hint;
    public boolean isShowRed;
    public String layoutType;
    /**
     * Not set by any constructor; it stays null until assigned.
     */
    public ResBaseList<ParkConsuInfo> listNews;

    /**
     * Full form: sets every field except listNews.
     */
    public MainItemInfo(int mainItemType, int icon, String content, String hint, boolean isShowRed, String layoutType) {
        this.mainItemType = mainItemType;
        this.icon = icon;
        this.content = content;
        this.hint = hint;
        this.isShowRed = isShowRed;
        this.layoutType = layoutType;
    }

    /**
     * Text-only form: icon stays 0, hint stays null and isShowRed stays false.
     */
    public MainItemInfo(int mainItemType, String layoutType, String content) {
        this.mainItemType = mainItemType;
        this.layoutType = layoutType;
        this.content = content;
    }

    /**
     * Kind and layout only; content also stays null.
     */
    public MainItemInfo(int mainItemType, String layoutType) {
        this.mainItemType = mainItemType;
        this.layoutType = layoutType;
    }
}
