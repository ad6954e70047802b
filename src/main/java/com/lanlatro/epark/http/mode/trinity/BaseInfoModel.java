/*
 * Holds a server response extending ResBase that describes the user's parking, charging, arrears
 * and binding state, along with lists of articles, banners, bound cars, activities and news. Most
 * status flags arrive as strings and are read through boolean helpers. Those helpers treat only
 * "1" as true ("1" or "2" for charging), so null or any other code reads as false. clear() resets
 * the status flags and binding counters to that false/empty state and drops the bound-car list and
 * promotion result.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

import java.util.List;

/**
 * 功能:Trinit接口Model
 */

public class BaseInfoModel extends ResBase {


    public String isarrear;//欠费状态
    /**
     * Unlike the string flags this is an int, and isAutopay() accepts exactly 1.
     */
    public int isautopay;//无感支付

    public String ischarging;//充电状态
    public String ishasact;//是否有活动
    public String ishasarticle;//是否有文章
    public String ishasbanner;//是否有banner
    public String ishasnews;//是否有新闻

    public String isploparking;//是否公共停车场
    public String isroadparking;//是否路边停车
    public String carnumtip;//欠费提示语
    public String openactivity;//支付成功跳转界面控制
    public String alipayappid;//支付宝ID
    public String weixinappid;//微信ID

    public String isbind;//是否已绑定
    public String berthcode;//泊位编号

    public int maxbind;//  最大绑定车辆数，值为0代表无限制
    public int bindcount;// 已绑定的车辆数


    public List<ArticleMapInfo> articleMap;//文章
    public List<BannerMapInfo> bannerMap;//banner
    public List<BindCarInfo> carinfo;//绑定车辆
    public List<ActInfo> actinfo;//活动
    public List<NewsflashInfo> newsinfo;//新闻快报
    public ResPromotionEntity actresult;//最优惠停车场


    /**
     * Setting the flags to "0" makes isArrear, isBind, isCharging, isParkingLot and isRoadParking
     * all read false afterwards. The ishas* flags, openactivity, the app ids and the content lists
     * are left as they were, so a reused instance keeps its old articles, banners, activities and
     * news.
     */
    public void clear() {
        isroadparking = "0";
        isploparking = "0";
        ischarging = "0";
        isbind = "0";
        isarrear = "0";
        maxbind = 0;
        bindcount = 0;
        actresult = null;
        carinfo = null;
    }

    public boolean isOverBindPlates() {
        // The zero test keeps the unlimited case from ever counting as full. For example, maxbind
        // 3 with bindcount 3 gives true, and bindcount 2 gives false.
        return maxbind != 0 && bindcount >= maxbind;
    }


    public boolean isArrear() {
        return "1".equals(isarrear);
    }

    public boolean isAutopay() {
        return isautopay == 1;
    }

    public boolean isBind() {
        return "1".equals(isbind);
    }

    public boolean isCharging() {
        // Two codes count as charging here, unlike the single "1" used by the other helpers.
        return "1".equals(ischarging) || "2".equals(ischarging);
    }

    public boolean hasAct() {
        return "1".equals(ishasact);
    }

    public boolean hasArticle() {
        return "1".equals(ishasarticle);
    }

    public boolean hasBanner() {
        return "1".equals(ishasbanner);
    }

    public boolean hasNews() {
        return "1".equals(ishasnews);
    }

    public boolean isParkingLot() {
        return "1".equals(isploparking);
    }

    public boolean isRoadParking() {
        return "1".equals(isroadparking);
    }

    public boolean isOpenActivity() {
        return "1".equals(openactivity);
    }

    public int getBindcount() {
        return bindcount;
    }

    public void setBindcount(int bindcount) {
        this.bindcount = bindcount;
    }

    public int getMaxbind() {
        return maxbind;
    }

    public void setMaxbind(int maxbind) {
        this.maxbind = maxbind;
    }

    public ResPromotionEntity getActresult() {
        return actresult;
    }

    public void setActresult(ResPromotionEntity actresult) {
        this.actresult = actresult;
    }
}
