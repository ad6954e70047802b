/*
 * Runs the berth purchase and renewal screen. loadBerth fetches berth status and applyParkInfo
 * stores it, moves type "2" payment methods to the front and sets canPark. A price request
 * follows, and applyPrice stores the formatted amount and refreshes coupon pricing. confirmPay and
 * onBerthInput check the berth code, duration and vehicle type, then show a second confirmation
 * dialog or submit directly. submitPay opens PaySubActivity, or the pay helper for a zero amount,
 * while submitParkOrder parks with no prepaid duration. canPark, berthErrorMsg, price, comId and
 * parkInfo carry state between these steps, so loadBerth must succeed before pricing or paying.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.presenter.CouponPresenter;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.api.ParkApi;
import com.lanlatro.epark.parking.entity.ResParkSec;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.dialog.SecondConfirmDialog;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.home.contract.ParkContract.IView;
import com.lanlatro.epark.trinity.home.ui.fragment.FastRoadFragment;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ParkPresenter extends BasePresenter<IView, ParkApi> {
    /**
     * The intent's "type" extra defaults to TYPE_PARK; isRenew treats any other value as renewal,
     * so TYPE_RENEW is only one of the values that count as renewal.
     */
    public static final int TYPE_PARK = 0;
    public static final int TYPE_RENEW = 1;
    /**
     * Bundle keys for the extras that submitPay hands to PaySubActivity.
     */
    public static final String KEY_PARK_STR = "parkstr";
    public static final String KEY_TIME_LENGTH = "timeunm";
    public static final String KEY_VEHICLE_TYPE = "vehicletype";
    public static final String KEY_CAR_PLATE = "carplate";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_MONEY = "money";
    public static final String KEY_PAGE_TYPE = "pagetype";
    public static final String KEY_COM_ID = "comid";

    /**
     * Used both as the fallback vehicle type in resolveVehicleType and as the default pay type
     * saved after submitPay.
     */
    private static final String PAY_METHOD_CODE = "1";
    public static final String PAY_METHOD_DEFAULT = PAY_METHOD_CODE;
    private PayPresenter payHelper;
    public static final String KEY_FAST_COUPON = "fast_coupon";
    private int parkType = TYPE_PARK;

    // 是否允许停车
    private boolean canPark = false;
    // 区间名称
    private String sectionName = "";
    // 泊位错误信息
    private String berthErrorMsg = "泊位信息有误";
    // 泊位信息数据
    private ResPark parkInfo;
    // 处理车牌输入
    private PromotionPresenter plateHelper;
    // 处理优惠券
    private CouponPresenter couponHelper;
    /**
     * Kept outside taskManager so requestPrice can cancel an in-flight price request before
     * starting the next one, and detach cancels it explicitly.
     */
    private Subscription orderSubscription;
    // 二次确认弹出框
    private SecondConfirmDialog payDialog;

    /**
     * Hours; requestPrice, showPayDialog and submitPay convert it to whole minutes by truncation,
     * e.g. 1.5 becomes 90 and 0.99 becomes 59.
     */
    private float timeLength; // 时长（小时）
    private String price;
    private String comId;
    private String berthCode = "";

    public ParkPresenter(Activity activity, IView view, ParkApi model) {
        super(activity, view, model);
        // The park/renew mode comes from the launching intent and is re-read at several later
        // points, so changes to that extra take effect.
        parkType = activity.getIntent().getIntExtra("type", TYPE_PARK);
    }

    public void setPayHelper(PayPresenter payHelper) {
        this.payHelper = payHelper;
    }

    public void setPlateHelper(PromotionPresenter plateHelper) {
        this.plateHelper = plateHelper;
    }

    /**
     * 绑定优惠策略相关信息
     *
     * @param couponHelper
     */
    public void setCouponHelper(CouponPresenter couponHelper) {
        this.couponHelper = couponHelper;
    }


    /**	判断泊位是否可以使用
     * @param berthCode 泊位码
     */
    public void loadBerth(String berthCode, float timeLength) {
        // Stored in fields because applyParkInfo's automatic price request and later submitPay
        // read these fields rather than parameters.
        this.berthCode = berthCode;
        this.timeLength = timeLength;
        CitySelectManager.getInstance().getCityId();
        Subscription subscription = model.fetchBerthStatus(berthCode)
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber(activity,view) {
                    @Override
                    protected void onSuccess(Object res) {
                        handlePark((ResPark) res);
                    }

                    protected void handlePark(ResPark res) {
                        applyParkInfo(res);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        // On failure the apply button is disabled, the view is given null type
                        // lists, and the server message becomes berthErrorMsg for later prompts
                        // from requestPrice and showErrorMsg.
                        view.setApplyEnabled(false);
                        berthErrorMsg = ex.getMsg();
                        view.onSelectTypesLoaded(null, null);
                        view.showBerthTips(berthErrorMsg);
                    }
                });
        taskManager.add(subscription);
    }

    private void applyParkInfo(ResPark info){
       // parkInfo is replaced even with null; showPayDialog later reads parkInfo.intime from it.
       parkInfo=info;
        if(info!=null) {
            sectionName = info.sectionname;
            comId = info.comid;
            parkType = activity.getIntent().getIntExtra("type", TYPE_PARK);
            // Bound plates are fetched only when configuration supports roadside plates and the
            // page is a new park, not a renewal.
            if(ConfigureLoader.getSupport().isSupportRoadParkingPlate()&&parkType == TYPE_PARK){
                // 请求绑定车牌列表
                loadBindCars();
            }

            // 显示收费提示
            showChargeTip(info);

            /**
             * 把支持支付方式排序，类型 2 优先
             */
            if(info.paymethodsupport!=null&&info.paymethodsupport.size()>1){
                // Each entry of type "2" is removed and reinserted at index 0 as the loop reaches
                // it, e.g. [A, B(2), C] becomes [B, A, C]; with two such entries the later one
                // ends up first.
                int size=info.paymethodsupport.size();
                int index=-1;
                for(int i=0;i<size;i++){
                    if("2".equals(info.paymethodsupport.get(i).type)){
                        index=i;
                    }
                    if(index != -1){
                        ResPark.SelectTypeInfo preparkEntity = info.paymethodsupport.remove(index);
                        info.paymethodsupport.add(0, preparkEntity);
                        index = -1;
                    }
                }
            }
            // The view receives the reordered payment list together with the vehicle types.
            view.onSelectTypesLoaded(info.paymethodsupport,info.vehicletypesupport);
            // 泊位信息异常处理
            if (1 == info.allowPark) {
                // 泊位可用
                canPark = true;
                // 但是为续费时不能停车
                if (isRenew()) {
                    canPark = false;
                }
            } else {
                // 不能停车，续费时显示为能停车
                if (isRenew()) canPark = true;
                else canPark = false;
                // The error dialog appears only for a new park with a server message; otherwise
                // berthErrorMsg keeps its previous text.
                if (parkType == TYPE_PARK && !TextUtils.isEmpty(info.msg)) {
                    berthErrorMsg = info.msg;
                    showErrorMsg();
                }
            }
            // A price is requested automatically only if a duration and berth code are already
            // known; a closed berth on a new park returns early, which also skips setApplyEnabled
            // below.
            if (timeLength > 0 && !TextUtils.isEmpty(berthCode)) {
                // 泊位不能停车，不能请求价格信息
                if (!canPark && parkType == TYPE_PARK) return;
                BindCarInfo bindCarInfo = view.getBindCarInfo();
                requestPrice(berthCode, timeLength, bindCarInfo, null);
            }
            view.setApplyEnabled(canPark);
    }
    }

    /**
     * 请求停车价格
     *
     * @param berthCode       泊位码
     * @param timeLength      时长（小时）
     * @param bindCarInfo     绑定车辆
     * @param vehicleTypeCode 车辆代码
     */
    public void requestPrice(String berthCode, float timeLength, BindCarInfo bindCarInfo, String vehicleTypeCode) {
        // canPark gates pricing, so a failed or closed berth reports berthErrorMsg instead of
        // sending a request.
        if (!canPark) {
            view.onError(berthErrorMsg);
        } else {
            // Minutes sent to the server, truncated, e.g. 2.5 hours gives 150.
            int time = (int) (timeLength * 60);
            String orderid = activity.getIntent().getStringExtra("orderid");
            String vehicleType = resolveVehicleType(vehicleTypeCode);
            // Cancelling the previous request keeps a slower, older price response from
            // overwriting a newer one.
            if (orderSubscription != null && !orderSubscription.isUnsubscribed())
                orderSubscription.unsubscribe();
            // A missing "orderid" extra is sent as an empty string.
            orderSubscription = model.fetchPrepaidParkTime(berthCode, time, TextUtils.isEmpty(orderid) ? "" : orderid, vehicleType, comId, bindCarInfo)
                    .compose(RequestTransformers.applySchedulers(true, view))
                    .subscribe(new HttpSubscriber(activity, view) {
                        @Override
                        protected void onSuccess(Object res) {
                            handlePrice((ResParkPrice) res);
                        }

                        protected void handlePrice(ResParkPrice res) {
                            applyPrice(res);
                        }
                    });
        }
    }

    /**
     * @param vehicleTypeCode 车辆类型代码
     * @return 已选类型 > 传入参数 > 1
     */
    private String resolveVehicleType(String vehicleTypeCode) {
        String selectedType = view.getCarTypeCode();
        // Priority is the view's selected type, then the argument, then "1"; e.g. an empty
        // selection and argument "3" gives "3".
        String vehicleType = !TextUtils.isEmpty(selectedType) ? selectedType : TextUtils.isEmpty(vehicleTypeCode)
                ? PAY_METHOD_CODE : String.valueOf(vehicleTypeCode);
        return vehicleType;
    }

    /**
     * 加载停车价格信息
     *
     * @param priceInfo 停车价格信息
     */
    private void applyPrice(ResParkPrice priceInfo) {
        // An empty response or tip returns before price is set, so the previous amount and display
        // stay.
        if (priceInfo == null || TextUtils.isEmpty(priceInfo.tip)) return;
        String money = MoneyUtils.formatMoney("" + priceInfo.price);
        view.showShouldPay(money);
        price = money;
        parkType = activity.getIntent().getIntExtra("type", TYPE_PARK);
        view.showBerthTime(priceInfo.tip, priceInfo.isDiscount());
        // An empty energy tip is passed to the view as null.
        String newenergytip = (priceInfo.newenergytip == null || priceInfo.newenergytip.isEmpty()) ? null : priceInfo.newenergytip;
        view.showEnergyTips(newenergytip);
        // Coupons are reloaded with the price just stored, so the deduction follows each new
        // price.
        if (AppPrefs.getInstance().isCityHasCoupon()) // 可优惠时，获取优惠券价格，请求价格时，重新获取优惠价格
            updateCouponPrice();
        view.showDiscountInfo(priceInfo.isDiscount(), priceInfo.shouldpay, price, priceInfo.discountprice, priceInfo.discountrate, priceInfo.isDiscount());
    }

    /**	确定缴费按钮处理函数
     * @param berthCode
     * @param timeLength
     * @param isChkPrice
     * @param vehicleTypeCode
     */
    public void confirmPay(String berthCode, float timeLength, boolean isChkPrice, String vehicleTypeCode) {
        // The fields are updated before validation, so rejected input still replaces the stored
        // berth code and duration.
        this.berthCode = berthCode;
        this.timeLength = timeLength;

        // 泊位长度必须为6个字符
        if (berthCode.length() != FastRoadFragment.plateLength) {
            view.onError("请输入六位数的泊位编号");
            return;
        }

        // 泊位时长不得为0
        if (timeLength == 0) {
            view.onError("购买时长不能为0");
            return;
        }

        // A closed berth blocks only new parks here; a renewal passes on to the vehicle type
        // check.
        if ((!canPark && parkType == TYPE_PARK) || TextUtils.isEmpty(berthCode)) {
            showErrorMsg();
        } else if (TextUtils.isEmpty(vehicleTypeCode)) {
            view.onError("请选择车型");
        } else {
            parkType = activity.getIntent().getIntExtra("type", TYPE_PARK);
            // A new park needs a price from applyPrice; a renewal skips both this check and the
            // confirmation dialog and goes straight to submitPay.
            if (TextUtils.isEmpty(price) && parkType == TYPE_PARK) {
                view.onError("该泊位续费信息异常");
            } else {
                if (parkType == TYPE_PARK) {
                    showPayDialog(true,vehicleTypeCode);
                } else {
                    submitPay(vehicleTypeCode);
                }
            }
        }
    }

    /**
     * isPrePay is true from confirmPay, leading to submitPay, and false from onBerthInput, leading
     * to submitParkOrder.
     */
    private void showPayDialog(boolean isPrePay,String vehicleTypeCode) {
        if ("taizhou".equals("shangrao")) {
            if (isPrePay) {
                submitPay(vehicleTypeCode);
            } else {
                // 停车页
                submitParkOrder(vehicleTypeCode);
            }
        } else {
            // 第二次确认
            if (payDialog == null)
                payDialog = new SecondConfirmDialog(activity);
            // Listeners are attached only when the dialog is newly shown, while the summary below
            // is bound on every call.
            if (!payDialog.isShowing()) {
                payDialog.show();
                payDialog.setClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                        // The confirm button dismisses the dialog, then runs the prepay or
                        // direct-park submission chosen by isPrePay.
                        if (isPrePay) {
                            submitPay(vehicleTypeCode);
                        } else {
                            // 停车页
                            submitParkOrder(vehicleTypeCode);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                });
            }
            // The summary shows the entry time from parkInfo.intime and, for a prepay, the
            // duration and exit time; each single space is widened to two.
            ResParkSec info = new ResParkSec();
            info.berthCode = berthCode;
            info.berthTimeIn = DateDeserializer.formatMinutes(parkInfo.intime) + " 驶入";
            info.berthTimeIn = info.berthTimeIn.replace(" ", "  ");
            if (isPrePay) {
                // Duration is minutes times 60,000 milliseconds, e.g. 2 hours gives 120 minutes,
                // or 7,200,000 ms, which is added to intime for the exit time.
                long timeLenght = (long) (timeLength * 60);
                info.berthLength = DurationFormatter.formatDuration(timeLenght * 60 * 1000);
                info.berthTimeOut = DateDeserializer.formatMinutes(timeLenght * 60 * 1000 + parkInfo.intime) + " 离开";
                info.berthTimeOut = info.berthTimeOut.replace(" ", "  ");
            } else {
                info.berthLength = "";
            }
            payDialog.bindSecInfo(info);
        }
    }

    @Override
    public void detach() {
        super.detach();
        // The price request is not tracked by taskManager, so it is cancelled here; the dialog is
        // dismissed and nulled so the next showPayDialog builds a new one.
        if (orderSubscription != null && !orderSubscription.isUnsubscribed())
            orderSubscription.unsubscribe();
        if (payDialog != null && payDialog.isShowing())
            payDialog.dismiss();
        payDialog = null;
    }

    private SpannableString buildBerthText() {
        // The span starts after the full-width colon and runs to the end of the string, so only
        // the berth code is coloured.
        String berthText = "泊位号为：" + berthCode;
        SpannableString berthTextSS = new SpannableString(berthText);
        ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_theme_02));
        int start = berthText.lastIndexOf("：") + 1;
        int end = berthText.length();
        berthTextSS.setSpan(yellowColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return berthTextSS;
    }

    /**	泊位号直接输入时，车型处理函数
     * @param berthCode
     * @param vehicleTypeCode
     */
    public void onBerthInput(String berthCode, String vehicleTypeCode) {
        this.berthCode = berthCode;
        // 泊位长度必须为6个字符
        if (berthCode.length() != FastRoadFragment.plateLength) {
            view.onError("请输入六位数的泊位编号");
            return;
        }

        // Unlike confirmPay, this check ignores parkType, so a renewal with canPark false is
        // blocked as well.
        if (!canPark) {
            showErrorMsg();
            return;
        }

        if (TextUtils.isEmpty(vehicleTypeCode)) {
            view.onError("请选择车型");
            return;
        }
        showPayDialog(false,vehicleTypeCode);
    }

    /**	提交停车缴费信息
     * @param vehicleTypeCode
     */
    private void submitPay(String vehicleTypeCode) {
        BindCarInfo bindCarInfo=view.getBindCarInfo();
        // With no bound car the plate is an empty string.
        String plate=bindCarInfo!=null?bindCarInfo.getCarnumber():"";
        String vehicleType = resolveVehicleType(vehicleTypeCode);
        Bundle data = new Bundle();
        String address;
        // INTENT_FROM_FLAG is 1 for a new park and 2 for a renewal, written both to the activity's
        // own intent and to the outgoing bundle.
        if (parkType == TYPE_PARK) {
            activity.getIntent().putExtra("INTENT_FROM_FLAG", 1);
            data.putInt("INTENT_FROM_FLAG", 1);
            address = "停车费 - " + sectionName;
            // The default plate is saved only for a new park.
            AppPrefs.getInstance().setDefaultCarPlate(plate);
        } else {
            activity.getIntent().putExtra("INTENT_FROM_FLAG", 2);
            data.putInt("INTENT_FROM_FLAG", 2);
            address = "续费" + (TextUtils.isEmpty(sectionName) ? "" : " - " + sectionName);
        }

        // The amount sent is the coupon-adjusted pay amount, while the emptiness check below uses
        // the undiscounted price.
        String money = getPayMoney();
        data.putString(KEY_PARK_STR, berthCode);
        data.putString(KEY_VEHICLE_TYPE, vehicleType);
        data.putString(KEY_ADDRESS, address);
        data.putString(KEY_MONEY, money);
        data.putFloat(KEY_TIME_LENGTH, timeLength);
        data.putSerializable(KEY_CAR_PLATE,bindCarInfo);
        String comid = RequestParams.getComid(comId);
        data.putString(KEY_COM_ID,comid);
        data.putString(KEY_FAST_COUPON, getCouponId());
        if (TextUtils.isEmpty(price)) {
            view.onError("停车金额信息有误");
        } else {
            // The BigDecimal constructor throws on a string that is not a plain decimal; compareTo
            // ignores scale, so "0.00" counts as zero.
            BigDecimal moneyBig = new BigDecimal(money);
            // 全免支付特殊处理
            if (moneyBig.compareTo(new BigDecimal("0")) == 0) {
                if (parkType == TYPE_PARK) {
                    // A zero amount skips the payment page: new parks use parkWithCar with coupon
                    // and car, renewals use parkWithPlate with minutes and comid only.
                    payHelper.parkWithCar(berthCode, String.valueOf((int) (timeLength * 60)), vehicleType, comid,
                            money, getCouponId(), bindCarInfo);
                } else {
                    payHelper.parkWithPlate(berthCode, String.valueOf((int) (timeLength * 60)), comid);
                }
            } else {
                // Request code 6 identifies the payment page result.
                NavigationHelper.launchActivityForResultWithExtras(activity, PaySubActivity.class, data, 6);
            }
            // The defaults are saved after either branch, but not when price is empty.
            AppPrefs.getInstance().setDefaultCarType(vehicleType);
            AppPrefs.getInstance().setDefaultPayType(PAY_METHOD_CODE);
        }
    }

    /**	直接停车（不预付时长）
     * @param vehicleTypeCode
     */
    private void submitParkOrder(String vehicleTypeCode) {
        BindCarInfo bindCarInfo=view.getBindCarInfo();
        String vehicleType = resolveVehicleType(vehicleTypeCode);
        // Direct parking sends a duration of "0" and an empty amount; the coupon and bound car are
        // still included.
        Subscription subscription = getDataHelper().applyPark(berthCode, "0",
                vehicleType, comId, "",
                getCouponId(), bindCarInfo)
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object res) {
                        handlePark((ResPark) res);
                    }

                    protected void handlePark(ResPark res) {
                        // 上传统计
                        AnalyticsHelper.logEvent(activity, "Park_succeed");
                        // All activities are finished before onParkSuccess shows its dialog, whose
                        // confirm action finishes them again and opens the parking screen.
                        NavigationHelper.finishAllActivities();
                        onParkSuccess(res, vehicleType);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        AnalyticsHelper.logEvent(activity, "Park_failed");
                        // The failure message is routed through showParkError, which treats
                        // "no_money" specially.
                        showParkError(ex.getMsg());
                    }
                });
        taskManager.add(subscription);
    }


    private void showErrorMsg() {
        view.showWarning(berthErrorMsg, "", null, true);
    }

    private void onParkSuccess(ResBase res, String vehicleType) {
        // 保存支付方式、车辆类型
        AppPrefs.getInstance().setDefaultPayType("2");
        AppPrefs.getInstance().setDefaultCarType(vehicleType);
        BindCarInfo bindCarInfo=view.getBindCarInfo();
        String plate=bindCarInfo!=null?bindCarInfo.getCarnumber():"";
        AppPrefs.getInstance().setDefaultCarPlate(plate);
        // The dialog is not cancelable, so navigation happens only through onConfirm.
        view.showWarning(res.msg, "", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                // 到停车界面
                NavigationHelper.finishAllActivities();
                NavigationHelper.startParkingActivity(activity);
                activity.finish();
            }
        }, false);
    }

    private void showParkError(String msg) {
        // The exact message "no_money" offers a choice to open the recharge page; any other
        // message is a plain warning.
        if ("no_money".equals(msg)) {
            view.showChoice(msg, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    NavigationHelper.launchActivity(activity, RechargeSubActivity.class);
                }
            }, null, true, "去充值", "取消");
        } else {
            view.showWarning(msg, "", null, true);
        }
    }

    private void showChargeTip(ResPark info) {
        if(!TextUtils.isEmpty(info.chargeTip))
            view.showBerthNotice(info.chargeTip);
    }

    public void setCanPark(boolean canPark) {
        this.canPark = canPark;
    }

    public boolean isCanPark() {
        return canPark;
    }

    public boolean isRenew() {
        // Calling this also refreshes the parkType field from the intent.
        parkType = activity.getIntent().getIntExtra("type", TYPE_PARK);
        return parkType != TYPE_PARK;
    }

    /**
     * @return 页面上用户输入/选择的车牌
     */
    @Nullable
    public String getInputPlate() {
        // Requires setPlateHelper to have been called first.
        return plateHelper.getDisplayContent();
    }

    /**
     * 更新优惠券的价格相关字段
     */
    public void updateCouponPrice() {
        // Passes the current price, which may be null after clearPrice or before any successful
        // price response.
        couponHelper.loadCoupons(price);
    }

    /**
     * @return 停车购买金额
     */
    public String getPriceText() {
        // Falls back to "0.00" when no price has been loaded.
        return TextUtils.isEmpty(price) ? "0.00" : price;
    }

    public void clearPrice() {
        price=null;
    }

    /**
     * @return 优惠券抵扣金额
     */
    public String getCouponText() {
        return couponHelper.getDeductText();
    }

    /**
     * @return 优惠券是否可用
     */
    public boolean isCouponAvailable() {
        return couponHelper.hasUsableCoupons();
    }

    /**
     * 计算付款金额
     *
     * @return 付款金额
     */
    public String getPayMoney() {
        // The pay amount is derived by the coupon helper from the undiscounted price and the
        // selected coupon.
        return couponHelper.calcPayAmount(price);
    }

    /**
     * @return 优惠券id
     */
    private String getCouponId() {
        return couponHelper.getCouponNo();
    }

    /**
     * 优惠券选择结果回调
     */
    public void setCoupon(ResCouponEntity coupon) {
        couponHelper.setSelectedCoupon(coupon);
    }

    /**
     * 打开选择优惠券页面
     *
     * @param target 被转接回调的fragment
     */
    public void openCouponPage(Fragment target,float timeLength) {
        // A zero duration blocks the coupon page; otherwise the page gets the price text and the
        // currently selected coupon number.
        if(timeLength == 0) {
            view.onError("请选择购买时长");
        }else {
            CouponSubActivity.startForResultFromFragment(target, getPriceText(), getCouponId());
        }
    }

    /**
     * 打开优惠券列表
     */
    public void openCouponList(Fragment fragment) {
        CouponSubActivity.start(fragment.getContext());
    }
    /**
     * 请求绑定车牌
     */
    public void loadBindCars() {
        Subscription bindCarsSub = model.fetchBindedCarList()
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object res) {
                        handleBindCars((BindCarModel) res);
                    }

                    protected void handleBindCars(BindCarModel res) {
                        // The over-limit flag and the plate list are passed to the view together.
                        boolean isOverBindCar = res.isOverBindPlates();
                        List<BindCarInfo> data = res.getData();
                        view.onCarPlatesLoaded(data, isOverBindCar);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        // On failure the view gets an empty list flagged as over the limit, then
                        // the error message.
                        view.onCarPlatesLoaded(new ArrayList<>(), true);
                        view.onError(ex.getMsg());
                    }
                });
        taskManager.add(bindCarsSub);
    }

}
