/*
 * Drives the home screen from the server's base info. A request fetches it, and applyBaseInfo
 * caches it in a static field and pushes its flags and lists into the home configure items, the
 * app preferences and the view. The static helpers read that cache for app-wide switches. While
 * the road-parking, parking-lot or charging system is open, a Handler message with what 0 repeats
 * the request every refreshIntervalMs, and each repeated result is applied only when one of those
 * three flags has changed. checkContributeOrders is a separate order check that leads either to a
 * countdown page or to the parking page.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.subscriber.manager.RequestManager;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.dialog.AddCarDialog;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.model.HomeModel;
import com.lanlatro.epark.util.NavigationHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * 描述：首页presenter
 */
public class HomePresenter extends BasePresenter<MainContract.MainView, HomeModel> {

    /**
     * Returns the last applied base info, which every presenter instance shares because the field
     * is static; it stays null until a request succeeds.
     */
    public static BaseInfoModel getCachedInfo() {
        return cachedInfo;
    }

    private HomeConfigure homeConfigure;
    private RequestManager requestManager = new RequestManager();
    private Handler handler;
    /**
     * Defaults to 60 * 1000 = 60,000 ms, so one minute passes between automatic base-info
     * requests.
     */
    private long refreshIntervalMs = 60 * 1000;
    private static BaseInfoModel cachedInfo;

    /**
     * Flags from the last applied result; an automatic refresh is applied only if one of them
     * differs from the new result.
     */
    private boolean lastRoadParking = false, lastParkingLot = false, lastCharging = false;
    private Set<String> pendingKeys;

    /**
     * Dismissed by BindCarClickListener and by detach.
     */
    AddCarDialog dialog;

    /**
     * Takes effect when the next message is queued; a message already pending keeps its old delay.
     */
    public void setRefreshInterval(long intervalMs) {
        this.refreshIntervalMs = intervalMs;
    }

    public HomePresenter(Activity activity, MainContract.MainView view, HomeModel model) {
        super(activity, view, model);
        homeConfigure = ConfigureLoader.getConfigure().getHome();
    }

    public HomeConfigure getHomeConfigure() {
        return homeConfigure;
    }

    /**
     * 获取微信appId
     */
    public static String getWeixinAppId() {
        BaseInfoModel baseInfo = getCachedInfo();
        return baseInfo == null || baseInfo.weixinappid == null ? null : baseInfo.weixinappid;
    }

    /**
     * 获取支付宝appId
     */
    public static String getAlipayAppId() {
        BaseInfoModel baseInfo = getCachedInfo();
        return baseInfo == null || baseInfo.alipayappid == null ? null : baseInfo.alipayappid;
    }

    /**
     * 获取baseinfo是否为空
     */
    public static boolean hasBaseInfo() {
        return getCachedInfo() != null;
    }

    /**
     * 判断路内系统是否打开
     */
    public static boolean isRoadParkingOpen() {
        // Each switch needs both the local configure support and the server flag in the cached
        // info; hasBaseInfo is checked first so that getCachedInfo is not dereferenced while it is
        // null.
        return ConfigureLoader.getSupport().isSupportAndOpenRoadParking()
                && hasBaseInfo()
                && getCachedInfo().isRoadParking();
    }

    /**
     * 判断停车场系统是否打开
     */
    public static boolean isParkingLotOpen() {
        return ConfigureLoader.getSupport().isSupportAndOpenParkingLot()
                && hasBaseInfo()
                && getCachedInfo().isParkingLot();
    }

    /**
     * 判断充电系统是否打开
     */
    public static boolean isChargingOpen() {
        return ConfigureLoader.getSupport().isSupportAndOpenCharging()
                && hasBaseInfo()
                && getCachedInfo().isCharging();
    }

    /**
     * 重置公共接口信息
     */
    public void resetBaseInfo(){
        // Clears the cached model and then re-applies it with continued set to false, so every
        // item and the view are updated from the cleared values; the last* flags keep their old
        // values.
        if (getCachedInfo() != null) {
            getCachedInfo().clear();
            applyBaseInfo(getCachedInfo(),false);
        }
    }

    /**
     * @description 获取用户是否有贡献订单
     */
    public void checkContributeOrders() {
        requestManager.clear();
        Subscription subs = getDataHelper().getParkOrders().compose(RequestTransformers.create(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleOrders((ParkingOrderInfoModel) o);
                    }

                    protected void handleOrders(ParkingOrderInfoModel result) {

                        boolean launched = false;
                        // Every order flagged for the contribute countdown launches its own
                        // countdown page. The countdown is set only when the order has one,
                        // otherwise PayResultInfo keeps its own default.
                        for (ParkingOrderInfo entity : result.parkdata) {
                            if (entity.isToContributeCountDown()) {
                                Intent intent = new Intent();
                                intent.setClass(activity, PayResultCountDownActivity.class);
                                // 跳转支付结果倒计时页
                                PayResultInfo payResultInfo = new PayResultInfo(entity.freepaymessage, true);
                                if (entity.countdown != null) {
                                    payResultInfo.setCountdown(entity.countdown);
                                }
                                intent.putExtra("PayResultInfo", payResultInfo);
                                activity.startActivity(intent);
                                launched = true;
                            }
                        }

                        // The parking page opens only when no countdown page was launched, which
                        // includes the case of an empty order list.
                        if (!launched) {
                            NavigationHelper.startParkingActivity(activity);
                        }
                    }
                });
        requestManager.add(subs);
    }

    /**
     * @description 刷新数据
     */
    public void refresh() {
        refreshData(false);
    }

    /**
     * @description 停止定时刷新，参数为false时重新获取公共信息
     */
    public void refreshData(boolean forced) {
        // Cancels any queued auto refresh first. With forced true nothing else happens; with
        // forced false a fresh, non-automatic request follows, and its success re-arms the timer.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (!forced) {
            requestBaseInfo(false);
        }
    }

    /**
     * @description 获取公共信息
     */
    private void requestBaseInfo(final boolean continued) {
        taskManager.clear();
        Subscription subs = getDataHelper().getBaseInfo().compose(RequestTransformers.create(false, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResultError(Object result) {
                        handleError((BaseInfoModel) result);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseInfoModel) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ((MainContract.MainView) view).showLoading(continued);
                    }

                    // A non-automatic request always applies its result. An automatic one applies
                    // only if road parking, parking lot or charging has changed, so a repeat with
                    // all three equal to the stored values leaves the screen untouched but still
                    // re-arms the timer.
                    protected void handleResult(BaseInfoModel data) {
                        if (!continued ||
                                lastRoadParking != data.isRoadParking()
                                || lastParkingLot != data.isParkingLot()
                                || lastCharging != data.isCharging()) {
                            applyBaseInfo(data, continued);
                            // Stored after applying, as the raw server values that the check
                            // above compares against.
                            lastRoadParking = data.isRoadParking();
                            lastParkingLot = data.isParkingLot();
                            lastCharging = data.isCharging();
                        }
                        // The loading state and the rescheduling run whether or not the data was
                        // applied.
                        setLoadingState(true);
                        scheduleAutoRefresh();
                    }

                    // The error paths pass false and do not call scheduleAutoRefresh. A failed
                    // manual refresh therefore leaves no timer queued, but during auto refresh the
                    // next message was already queued before the request, so the cycle goes on.
                    protected void handleError(BaseInfoModel data) {
                        super.onResultError(data);
                        setLoadingState(false);
                    }

                    @Override
                    protected void onException(CommonException e) {
                        setLoadingState(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoadingState(false);
                    }
                });
        taskManager.add(subs);
    }

    // 路内、停车场或充电任一系统打开时定时刷新公共信息
    private void scheduleAutoRefresh() {
        // The Handler is created once and reused until detach drops it.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Each tick rechecks the three switches against the cached info, so the cycle
                    // stops by itself once all of them are closed.
                    if (isRoadParkingOpen() || isParkingLotOpen() || isChargingOpen()) {
                        if (msg.what == 0) {
                            // The next tick is queued before the request so that a failed request
                            // does not stop the cycle; on success, scheduleAutoRefresh replaces it
                            // with a tick counted from the response.
                            handler.sendEmptyMessageDelayed(0, refreshIntervalMs);
                            requestBaseInfo(true);
                        }
                    } else {
                        handler.removeMessages(0);
                    }
                    return false;
                }
            });
        }

        // Removing first keeps at most one tick pending, so repeated successes do not stack
        // messages.
        handler.removeMessages(0);
        if (isRoadParkingOpen() || isParkingLotOpen() || isChargingOpen()) {
            handler.sendEmptyMessageDelayed(0, refreshIntervalMs);
        }
    }


    @SuppressWarnings("unused")
    private void applyBaseInfo(BaseInfoModel data, boolean continued) {
        // Cached first so that the static switch helpers read this result from here on, including
        // in the setLoadingState call that follows in handleResult.
        cachedInfo = data;

        // 马上提示显示活动
        showPromotion(data);

        // 更新欠费补缴入口是否显示小红点
        HomeConfigure homeConfigure = getHomeConfigure();
        if (homeConfigure != null) {
            List<ItemConfigure> list = homeConfigure.getShortcutList();
            if (list != null && !list.isEmpty()) {
                // The arrears shortcut shows its dot exactly when the info reports arrears;
                // nothing changes when the shortcut list is null or empty or lacks that item.
                ItemConfigure item = homeConfigure.getItemConfigure(list, "ITEM_HOME_PAYMENT_ARREARS");
                if (item != null) {
                    item.setShowDot(data.isArrear());
                }
            }
        }

        // 显示公共信息
        showBaseInfo(data);

        // An empty berthcode is stored as "", and openactivity is stored as a string only when
        // isOpenActivity holds, otherwise as "".
        AppPrefs.getInstance().setBerthCodeType(TextUtils.isEmpty(data.berthcode) ? "" : data.berthcode);
        AppPrefs.getInstance().setCityHasCoupon(data.isOpenActivity() ? String.valueOf(data.openactivity) : "");

        // 设置是否免密支付
        AppSettings.setAutoPay(activity, data.isautopay);

        // 显示绑定车牌状态
        view.updatePlates(data.isOverBindPlates(), data.getMaxbind(), data.getBindcount());

        // 显示绑定车牌列表
        applyBindPlates(data.carinfo, data.carnumtip, data.isBind());

        // Each section shows only when its server flag is set and its list is non-null and
        // non-empty; either way, the list is stored as the item's tag.
        applyNewsflashes(data.newsinfo, data.hasNews() && data.newsinfo != null && !data.newsinfo.isEmpty());

        applyActivities(data.actinfo, data.hasAct() && data.actinfo != null && !data.actinfo.isEmpty());

        applyArticles(data.articleMap, data.hasArticle() && data.articleMap != null && !data.articleMap.isEmpty());

        applyBanners(data.bannerMap, data.hasBanner() && data.bannerMap != null && !data.bannerMap.isEmpty());

        // Runs last so that the view receives the state after all the items above have been
        // updated.
        showModelState(data, continued);

    }

    /**
     * @description 设置加载状态
     */
    private void setLoadingState(boolean refresh) {
        // 显示加载状态
        view.setRefreshing(refresh);

        // 停车状态刷新
        if (!isRoadParkingOpen()) {
            // Whenever road parking is not open, UpdateService is started with service 1 and a
            // null timeInfos, after both success and failure.
            Intent updateIntent = new Intent(activity, UpdateService.class);
            updateIntent.putExtra("service", 1);
            updateIntent.putExtra("timeInfos", (Serializable) null);
            activity.startService(updateIntent);
        }
    }

    /**
     * @description 显示公共信息
     */
    private void showBaseInfo(BaseInfoModel model) {
        view.showBaseInfo(model);
    }

    /**
     * @description 显示状态
     */
    private void showModelState(BaseInfoModel model, boolean continued) {
        view.showBaseInfoWithRefresh(model, continued);
    }

    /**
     * @description 显示活动
     */
    private void showPromotion(BaseInfoModel model) {
        // 需要显示结果时弹出提示框
        ResPromotionEntity promotionResult = model.actresult;
        if (promotionResult != null && promotionResult.isShowResultDialog()) {
            view.showPromotion(promotionResult);
        }
    }

    /**
     * @description Banner
     */
    private void applyBanners(List<BannerMapInfo> data, boolean show) {
        // The apply methods below follow the same pattern: without a home configure or a matching
        // item, nothing happens.
        if (getHomeConfigure() == null) return;

        ItemConfigure item = getHomeConfigure().getItemConfigure("ITEM_HOME_BANNER");
        if (item != null) {
            item.setShow(show);
            item.setTag(data);
        }
    }

    /**
     * @description 城市动态
     */
    private void applyArticles(List<ArticleMapInfo> data, boolean show) {
        if (getHomeConfigure() == null) return;
        ItemConfigure item = getHomeConfigure().getItemConfigure("ITEM_HOME_INFORMATION");
        if (item != null) {
            item.setShow(show);
            item.setTag(data);
        }
    }

    /**
     * @description 活动列表
     */
    private void applyActivities(List<ActInfo> data, boolean show) {
        if (getHomeConfigure() == null) return;
        ItemConfigure item = getHomeConfigure().getItemConfigure("ITEM_HOME_ADVERTISING");
        if (item != null) {
            item.setShow(show);
            item.setTag(data);
        }
    }

    /**
     * @description 新闻快报
     */
    private void applyNewsflashes(List<NewsflashInfo> data, boolean show) {
        if (getHomeConfigure() == null) return;
        ItemConfigure item = getHomeConfigure().getItemConfigure("ITEM_HOME_NEWSFLASH");
        if (item != null) {

            item.setShow(show);
            item.setTag(data);

            ItemConfigure headItem = getHomeConfigure().getItemConfigure("ITEM_HOME_HEAD");
            if (headItem != null) {
                // The head item's bottom separator is the reverse of the newsflash visibility, so
                // it shows only while the newsflash row is hidden.
                headItem.setSeparateDown(!show);
            }

        }
    }

    /**
     * @description 绑定车牌
     */
    private void applyBindPlates(List<BindCarInfo> data, String tips, boolean show) {
        if (getHomeConfigure() == null) return;
        ItemConfigure item = getHomeConfigure().getItemConfigure("ITEM_HOME_BIND_PLATES");
        if (item != null) {
            // The bind-plates row is always shown. The list and tips go into the item's bundle
            // under "list" and "tips", which BindPlatesDelegate.bindViewHolder reads back; a null
            // list gives no car pages.
            item.setShow(true);
            item.getBundle().putSerializable("list", (Serializable) data);
            item.getBundle().putString("tips", tips);
        }
    }

    @Override
    public void detach() {
        // Dropping the handler makes the next scheduleAutoRefresh build a new one.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        if (requestManager != null) {
            requestManager.clear();
        }
        super.detach();
        // The dialog is dismissed only while it is showing, but the reference is cleared in either
        // case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
