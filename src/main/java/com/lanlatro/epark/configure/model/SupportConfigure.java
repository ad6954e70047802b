/*
 * Holds feature switches for three services (road parking, parking lot and charging) and for
 * invoicing, verification and record options. Each service has a "support" flag and an "open"
 * flag, and the combined checks treat a service as usable only when both are true. The item checks
 * near the end ignore these fields and read the global configuration from
 * ConfigureLoader.getConfigure(). They return an item's show state, or false when the section or
 * item is missing.
 */
package com.lanlatro.epark.configure.model;

import com.lanlatro.epark.configure.ConfigureLoader;

import java.util.List;

/**
 * 配置实体
 */

public class SupportConfigure {
    private boolean supportRoadParking = false;             //支持路内
    private boolean supportParkingLot = false;              //支持路外
    private boolean supportCharging = false;                //支持充电

    private boolean openRoadParking = false;                //开放路内
    private boolean openParkingLot = false;                 //开放路外
    private boolean openCharging = false;                   //开放充电

    private boolean showNotOpenPrompt = true;               //是否显示服务没有开放的提示信息
    private boolean needContribute = false;                 //需要捐赠
    private boolean needDivideInvoiceArea = false;          //是否要分路内路外进行票据申请
    private boolean needGraphicVeriCode=false;              //是否启用图形验证
    private boolean firstStopDiscount = false;              //是否启用首次免优惠
    private boolean deleteStopRecord = false;               //支持删除停车记录

    /**
     * Invoice defaults differ: road-side invoicing starts enabled, while parking-lot invoicing and
     * road plate binding start disabled.
     */
    private boolean supportParkingLotInvoice = false;    //路外支持开票
    private boolean supportRoadParkingInvoice = true;   //路内支持开票
    private boolean supportRoadParkingPlate = false;      //路内支持绑定车牌

    public void setSupportRoadParking(boolean supportRoadParking) {
        this.supportRoadParking = supportRoadParking;
    }

    public void setSupportParkingLot(boolean supportParkingLot) {
        this.supportParkingLot = supportParkingLot;
    }

    public void setSupportCharging(boolean supportCharging) {
        this.supportCharging = supportCharging;
    }

    public void setOpenRoadParking(boolean openRoadParking) {
        this.openRoadParking = openRoadParking;
    }

    public void setOpenParkingLot(boolean openParkingLot) {
        this.openParkingLot = openParkingLot;
    }

    public void setOpenCharging(boolean openCharging) {
        this.openCharging = openCharging;
    }

    public void setShowNotOpenPrompt(boolean showNotOpenPrompt) {
        this.showNotOpenPrompt = showNotOpenPrompt;
    }

    public void setNeedContribute(boolean needContribute) {
        this.needContribute = needContribute;
    }

    public void setNeedDivideInvoiceArea(boolean needDivideInvoiceArea) {
        this.needDivideInvoiceArea = needDivideInvoiceArea;
    }

    public void setNeedGraphicVeriCode(boolean needGraphicVeriCode) {
        this.needGraphicVeriCode = needGraphicVeriCode;
    }

    public void setFirstStopDiscount(boolean firstStopDiscount) {
        this.firstStopDiscount = firstStopDiscount;
    }

    public void setDeleteStopRecord(boolean deleteStopRecord) {
        this.deleteStopRecord = deleteStopRecord;
    }

    public void setSupportRoadParkingInvoice(boolean supportRoadParkingInvoice) {
        this.supportRoadParkingInvoice = supportRoadParkingInvoice;
    }

    public void setSupportParkingLotInvoice(boolean supportParkingLotInvoice) {
        this.supportParkingLotInvoice = supportParkingLotInvoice;
    }

    public void setSupportRoadParkingPlate(boolean supportRoadParkingPlate) {
        this.supportRoadParkingPlate = supportRoadParkingPlate;
    }

    public boolean isSupportRoadParking() {
        return supportRoadParking;
    }

    public boolean isSupportParkingLot() {
        return supportParkingLot;
    }

    public boolean isSupportCharging() {
        return supportCharging;
    }

    public boolean isOpenRoadParking() {
        return openRoadParking;
    }

    public boolean isOpenParkingLot() {
        return openParkingLot;
    }

    public boolean isOpenCharging() {
        return openCharging;
    }

    public boolean isShowNotOpenPrompt() {
        return showNotOpenPrompt;
    }

    public boolean isNeedContribute() {
        return needContribute;
    }

    public boolean isNeedDivideInvoiceArea() {
        return needDivideInvoiceArea;
    }

    public boolean isNeedGraphicVeriCode() {
        return needGraphicVeriCode;
    }

    public boolean isFirstStopDiscount() {
        return firstStopDiscount;
    }

    public boolean isDeleteStopRecord() {
        return deleteStopRecord;
    }

    public boolean isSupportParkingLotInvoice() {
        return supportParkingLotInvoice;
    }

    public boolean isSupportRoadParkingInvoice() {
        return supportRoadParkingInvoice;
    }

    public boolean isSupportRoadParkingPlate() {
        return supportRoadParkingPlate;
    }

    /**
     * 是否支持并且开放了路内服务
     */
    public boolean isSupportAndOpenRoadParking() {
        // Open without support still gives false, because both flags must be true.
        return isSupportRoadParking() && isOpenRoadParking();
    }

    /**
     * 是否支持并且开放了路外服务
     */
    public boolean isSupportAndOpenParkingLot() {
        return isSupportParkingLot() && isOpenParkingLot();
    }

    /**
     * 是否支持并且开放了充电服务
     */
    public boolean isSupportAndOpenCharging() {
        return isSupportCharging() && isOpenCharging();
    }

    /**
     * 是否不支持或者仅支持其中一项
     */
    public boolean isNoSupportOrOnlySingle() {
        // Counts the supported services, ignoring the open flags. For example, road true, lot
        // false and charging true gives 2, so the result is false; all false sets noSupport and
        // returns true.
        boolean isSupportRoadParking = isSupportRoadParking();
        boolean isSupportParkingLot = isSupportParkingLot();
        boolean isSupportCharging = isSupportCharging();
        boolean noSupport = !isSupportRoadParking && !isSupportParkingLot && !isSupportCharging;

        int supportAmount = 0;
        if (!noSupport) {
            if (isSupportRoadParking) {
                supportAmount++;
            }

            if (isSupportParkingLot) {
                supportAmount++;
            }

            if (isSupportCharging) {
                supportAmount++;
            }
        }

        return noSupport || supportAmount <= 1;
    }

    /**
     * 是否没有开放或者仅支持其中一项
     */
    public boolean isNoOpenOrOnlySingle() {
        // Counts only services that are both supported and open. For example, road supported and
        // open while lot is supported but closed counts 1 and returns true.
        boolean isOpenRoadParking = isSupportAndOpenRoadParking();
        boolean isOpenParkingLot = isSupportAndOpenParkingLot();
        boolean isOpenCharging = isSupportAndOpenCharging();
        boolean noSupport = !isOpenRoadParking && !isOpenParkingLot && !isOpenCharging;

        int supportAmount = 0;
        if (!noSupport) {
            if (isOpenRoadParking) {
                supportAmount++;
            }

            if (isOpenParkingLot) {
                supportAmount++;
            }

            if (isOpenCharging) {
                supportAmount++;
            }
        }

        return noSupport || supportAmount <= 1;
    }

    /**
     * 是否支持预约
     */
    public boolean isParkReserved(){
        // The result of getConfigure() is dereferenced without a null check, so the configuration
        // must already be loaded; the same precondition holds for every lookup below.
        HomeConfigure config = ConfigureLoader.getConfigure().getHome();

        if (config != null) {
            List<ItemConfigure> list = config.getShortcutList();

            if (list != null && !list.isEmpty()) {
                // Only the home shortcut list is searched, so an ITEM_HOME_PARK_RESERVED entry
                // placed in another home list is not seen.
                ItemConfigure parkReserved = config.getItemConfigure(list, "ITEM_HOME_PARK_RESERVED");

                if (parkReserved != null) {
                    return parkReserved.isShow();
                }
            }
        }

        return false;
    }

    /**
     * Reports the show state of the ITEM_MINE_COUPON item in the personal-page configuration, or
     * false when that section or item is absent.
     */
    public boolean isCoupon(){
        MineConfigure config = ConfigureLoader.getConfigure().getMine();

        if (config != null) {
            ItemConfigure couponConfigure = config.getItemConfigure("ITEM_MINE_COUPON");

            if (couponConfigure != null) {
                return couponConfigure.isShow();
            }
        }

        return false;
    }

    public boolean isDiscount(){
        MineConfigure config = ConfigureLoader.getConfigure().getMine();

        if (config != null) {
            ItemConfigure discountConfigure = config.getItemConfigure("ITEM_MINE_DISCOUNT");

            if (discountConfigure != null) {
                return discountConfigure.isShow();
            }
        }

        return false;
    }

    /**
     * Works like isCoupon, but checks the ITEM_MINE_WALLET entry.
     */
    public boolean hasWallet() {
        MineConfigure config = ConfigureLoader.getConfigure().getMine();

        if (config != null) {
            ItemConfigure couponConfigure = config.getItemConfigure("ITEM_MINE_WALLET");

            if (couponConfigure != null) {
                return couponConfigure.isShow();
            }
        }

        return false;
    }

    public boolean hasQuickRecharge(){
        HomeConfigure config = ConfigureLoader.getConfigure().getHome();

        if (config != null) {
            List<ItemConfigure> list = config.getShortcutList();

            if (list != null && !list.isEmpty()) {
                ItemConfigure quickRecharge = config.getItemConfigure(list, "ITEM_HOME_QUICK_RECHARGE");

                if (quickRecharge != null) {
                    return quickRecharge.isShow();
                }
            }
        }

        return false;
    }

    /**
     * Returns true when either the home quick-recharge shortcut or the wallet item is shown;
     * hasWallet runs only if the first check is false.
     */
    public boolean isSupportRecharge(){
        return hasQuickRecharge() || hasWallet();
    }

    public boolean hasBanner(){
        HomeConfigure config = ConfigureLoader.getConfigure().getHome();

        // Unlike the shortcut checks above, the banner is looked up in the home configuration's
        // general list.
        if (config != null) {
            List<ItemConfigure> list = config.getList();

            if (list != null && !list.isEmpty()) {
                ItemConfigure banner = config.getItemConfigure(list, "ITEM_HOME_BANNER");

                if (banner != null) {
                    return banner.isShow();
                }
            }
        }

        return false;
    }
}
