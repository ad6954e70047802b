/*
 * Runs the top-up screen. It loads the per-order limits and the balance, loads a parameter list
 * for the view, checks a typed amount against those limits, places a recharge order, and passes
 * the order response to one of two WeChat pay paths chosen by the order's channel. The pay outcome
 * comes back through PayResultListener, which is registered on the first use of getWxPayHelper and
 * unregistered in detach. On success the wallet opens with the id stored from the order response,
 * and the activity finishes. The asynchronous callbacks share maxAmount, minAmount and
 * rechargeResult. Two further methods read cached promotion data to pick a dialog entry.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.http.JsonUtil;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.parking.api.RechargeRequest;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.parking.view.PromotionListContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.wxapi.WeChatPayHelper;
import com.lanlatro.epark.wxapi.WxApiConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;

import storage.cache.disk.rx.BinaryCacheStore;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 充值(点击支付页)
 */
public class RechargePresenter extends BasePresenter<PromotionListContract.View2, RechargeRequest> {

    /**
     * Upper limit per order in yuan. It stays 5000 until applyRechargeLimit replaces it, and
     * recharge skips the upper check while it is 0.
     */
    public double maxAmount = 5000d;
    /**
     * Lower limit per order. With the default 0, any positive amount passes this check and
     * negative amounts fail it as below the minimum.
     */
    public double minAmount = 0;
    /**
     * Created lazily by getPayReceiver, which also makes sure the pay broadcast listener is
     * registered.
     */
    private WeChatPayHelper payReceiver;
    /**
     * Holds the last order response, so getRechargeId can read its id when the pay broadcast
     * arrives later.
     */
    private ResRechargeMoney rechargeResult;

    public RechargePresenter(Activity activity, PromotionListContract.View2 view, RechargeRequest mDatabaseHelper) {
        super(activity, view, mDatabaseHelper);
    }

    /**
     * Created on the first getWxPayHelper call. A non-null value means the pay receiver was
     * registered, and detach relies on that.
     */
    private WxApiConfig wxPayHelper;

    /**
     * Builds the helper lazily, turns off its own toasts and registers PayResultListener against
     * the activity once. Later calls return the same instance without registering again.
     */
    private WxApiConfig getWxPayHelper() {
        if (wxPayHelper == null) {
            wxPayHelper = new WxApiConfig();
            wxPayHelper.setShowToast(false).registerPayReceiver(activity, new PayResultListener());// 微信支付广播
        }
        return wxPayHelper;
    }

    /**
     * 充值协助类
     */
    private WeChatPayHelper getPayReceiver() {
        if (payReceiver == null) {
            payReceiver = new WeChatPayHelper(activity);
        }
        // Called only for its side effect: the result listener must be registered before any pay
        // request goes out through the receiver.
        getWxPayHelper();
        return payReceiver;
    }

    @Override
    public void detach() {
        // Unregisters only when getWxPayHelper has run, so a screen that never paid skips this. An
        // exception is reported by a toast instead of stopping super.detach.
        if (wxPayHelper != null) {
            try {
                wxPayHelper.unregisterPayReceiver(activity);
            } catch (Exception ex) {
                ToastUtil.show("unregister zhifu receiver");
            }
        }
        super.detach();
    }

    public void loadRechargeLimit(){
        // The response is cast to ResLimitRecharge in onSuccess, and the limits, the tip text and
        // the stored balance all come from it.
        Subscription subscription = getDataHelper().getChargeAndBalance()
                .compose(RequestTransformers.transform(false, view))
                .subscribe(new BaseSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        applyRechargeLimit((ResLimitRecharge) data);
                    }

                    protected void applyRechargeLimit(ResLimitRecharge refund) {
                        // A negative limit keeps the current value. SingleMaxPrice -1 leaves
                        // maxAmount at 5000, while 0 sets it to 0, which turns off the upper check
                        // in recharge.
                        if (refund.SingleMaxPrice >= 0)
                            maxAmount = refund.SingleMaxPrice;

                        if (refund.SingleMinPrice >= 0)
                            minAmount = refund.SingleMinPrice;

                        // The tip is shown only when the server sends non-empty text.
                        if (!TextUtils.isEmpty(refund.rchgdescription))
                            view.showRechargeTip(refund.rchgdescription);

                        // The balance is formatted by DensityUtil.formatMoney and saved to
                        // AppPrefs, not passed to the view.
                        AppPrefs.getInstance().setUserBalance(DensityUtil.formatMoney(refund.balance));

                        view.showEmpty();
                    }
                });
        taskManager.add(subscription);
    }

    public void loadParameters() {
        // Both failure paths pass null, so the view handles a missing list the same way whichever
        // way the request failed.
        Subscription subscription = ((RechargeRequest) model).rechargeCoupons()
                .compose(RequestTransformers.transform(false, view))
                .subscribe(new HttpSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleParameters((ResBaseList<ResParameterInfo>) data);
                    }

                    protected void handleParameters(ResBaseList<ResParameterInfo> data) {
                        view.showParameters(data.data);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {
                        view.showParameters(null);
                    }

                    @Override
                    protected void onBusinessError(CommonException itemValues) {
                        view.showParameters(null);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 发起充值订单
     */
    public void recharge(final MultiPayInfo payInfo, String money) {
        // Checks run in this order: empty, unparsable, zero, below minimum, above maximum. The
        // first check that fails shows its message, and no order is sent.
        if ("".equals(money)) {
            view.onError("请输入充值金额");
        } else {
            double moneyInt;
            try {
                moneyInt = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                view.onError("请输入正确的充值金额");
                return;
            }
            // Example with minAmount 10 and maxAmount 5000: "0" is rejected as zero, "5.5" as
            // below 10, "6000" as above 5000, and "100" places the order.
            if (moneyInt == 0) {
                view.onError("充值金额不能为0!");

            } else if (moneyInt < minAmount) {// 0
                view.onError("充值金额不得少于" + minAmount + "元!");
            } else if ((moneyInt > maxAmount) && (maxAmount != 0)) {
                // Reached only when maxAmount is non-zero, because 0 turns this bound off.
                view.onError("充值金额不得超过" + maxAmount + "元!");
            } else {
                // The view's recharge button is paused only after all checks pass, right before
                // the order request goes out.
                view.pauseRechargeButton();

                // The amount goes out as the typed string, not the parsed number. payModel is
                // final so the success callback can pass its channel to payWithModel.
                final ParamPayModel payModel = new ParamPayModel(payInfo, money, "", "0");
                final Subscription subscription = ((RechargeRequest) model).recharge(payModel)
                        .compose(RequestTransformers.<ResRechargeMoney>transform(true, view))
                        .subscribe(new HttpSubscriber<Object>(activity, view) {
                            @Override
                            protected void onSuccess(Object data) {
                                handleRechargeResult((ResRechargeMoney)data);
                            }

                            protected void handleRechargeResult(ResRechargeMoney moneyItem) {
                                payWithModel(payModel, moneyItem);
                            }
                            @Override
                            protected void onFailure(final CommonException itemValues) {
                                // Logs Topup_failed, then shows the server message, or 充值失败 when
                                // it is empty, in a dialog whose confirm does nothing.
                                AnalyticsHelper.logEvent(activity,"Topup_failed");
                                String msg = itemValues.getMsg();
                                if (TextUtils.isEmpty(msg))
                                    msg = "充值失败";
                                view.showWarning(msg, "", new DialogHelper.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, false);
                            }
                        });
                taskManager.add(subscription);
            }
        }
    }

    /**
     * Stores the response first so getRechargeId works whichever path runs. Channel "1" pays
     * through WxApiConfig.payByOrder, and "3" builds a PayReq and sends it through
     * WeChatPayHelper. Any other channel starts no payment.
     */
    protected void payWithModel(ParamPayModel payModel, ResRechargeMoney moneyItem) {
        rechargeResult = moneyItem;
        if ("1".equals(payModel.channel)) {
            getWxPayHelper().payByOrder(activity, moneyItem);

        } else if ("3".equals(payModel.channel)) {
            startWxPay(moneyItem);
        }
    }

    /**
     * Returns "" when no order response has arrived or the response has no id, so the wallet is
     * opened with an empty id rather than null.
     */
    private String getRechargeId() {
        return rechargeResult != null && !TextUtils.isEmpty(rechargeResult.rechargeid)
                ? rechargeResult.rechargeid : "";
    }

    private void mockPaySuccess() {
        ResRechargeMoney mock =
                JsonUtil.fromJson(
                        "{\"appid\":\"YOUR_WECHAT_APP_ID\",\"message\":\"充值成功\",\"ngis\":\"YOUR_SIGN\",\"noncestr\":\"cx4nkpggfmb34b1n451745294czmuh5a\"," +
                                "\"parampackage\":\"Sign=WXPay\",\"partnerid\":\"YOUR_PARTNER_ID\",\"prepayid\":\"YOUR_PREPAY_ID\"," +
                                "\"rechargecode\":\"CZ171121195830111840991133913330\",\"rechargeid\":\"20171121195830111471239974887265\",\"resultcode\":\"\"," +
                                "\"resultmsg\":\"success\",\"runtime\":366,\"sign\":\"YOUR_SIGN\",\"state\":1,\"timestamp\":\"1511265510\",\"ts\":1511265510427}",
                        ResRechargeMoney.class);
        startWxPay(mock);
    }

    /**
     * Sets the static WxApiConfig.wxAppId from the response before sending, so code reading that
     * static sees the app id of the latest order. A null response shows 充值失败 instead.
     */
    private void startWxPay(ResRechargeMoney moneyItem) {
        if (moneyItem != null) {
            WxApiConfig.wxAppId = moneyItem.appid;

            PayReq req = buildPayReq(moneyItem);
            getPayReceiver().sendPayRequest(req);
        } else {
            view.onError("充值失败");
        }
    }

    private PayReq buildPayReq(ResRechargeMoney requetItem) {
        PayReq req = new PayReq();
        req.appId = requetItem.appid;
        req.partnerId = requetItem.partnerid;
        req.nonceStr = requetItem.noncestr;
        req.prepayId = requetItem.prepayid;
        // The package value is the fixed "Sign=WXPay" rather than taken from the response, and the
        // signature comes from wx_sign.
        req.packageValue = "Sign=WXPay";
        req.sign = requetItem.wx_sign;
        req.timeStamp = requetItem.timestamp;
        return req;
    }

    /**
     * Shows the success text, opens the wallet with the stored recharge id, then finishes this
     * activity, in that order.
     */
    void onPaySuccess() {
        showRechargeSucceed();
        NavigationHelper.startWalletWithRechargeId(activity, getRechargeId());
        activity.finish();
    }

    void onPayFailed() {
        view.onError("充值失败");
    }

    @Deprecated
    private void loadPromotionDialog(final String source) {
        // Reads the cached promotion entity and emits the first recharge entry whose
        // isDialogDisplay is true, or null if none matches. A null entry or an error shows the
        // plain success text instead of a dialog.
        Subscription subscription = BinaryCacheStore
                .getInstance(activity)
                .get("ACACHE_KEY_PROMOTION_ENTITY")
                .compose(RequestTransformers.transform(false, null))
                .map(new Func1<Object, ResPromotionEntity>() {
                    @Override
                    public ResPromotionEntity call(Object o) {
                        if (o != null) {
                            ResPromotionMultiEntity promotion = (ResPromotionMultiEntity) o;
                            if (promotion.data != null && promotion.data.recharge != null && !promotion.data.recharge.isEmpty()) {

                                //数据存在，直接显示弹窗
                                for (ResPromotionEntity p : promotion.data.recharge) {
                                    if (p.isDialogDisplay()) {
                                        return p;
                                    }
                                }
                            }

                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showRechargeSucceed();
                    }

                    @Override
                    public void onNext(Object o) {
                        showDialog((ResPromotionEntity) o);
                    }

                    private void showDialog(ResPromotionEntity data) {
                        if (data != null) {
                            view.showPromotionResult(data, source);
                        } else {
                            showRechargeSucceed();
                        }
                    }
                });

        taskManager.add(subscription);
    }

    /**
     * 先请求节点，如果有弹窗奖励，就提示领取
     */
    private void showPromotionDialog(final String source) {
        // The one-element array lets the flatMap step hand the chosen entry to the subscriber
        // callbacks, which run later.
        final ResPromotionEntity[] promotionEntity = new ResPromotionEntity[1];

        Subscription subscription = BinaryCacheStore
                .getInstance(activity)
                .get("ACACHE_KEY_PROMOTION_ENTITY")
                .compose(RequestTransformers.transform(false, null))
                .flatMap(new Func1<Object, Observable<ResBase>>() {
                    @Override
                    public Observable<ResBase> call(Object o) {
                        if (o != null) {
                            ResPromotionMultiEntity promotion = (ResPromotionMultiEntity) o;
                            if (promotion.data != null && promotion.data.recharge != null && !promotion.data.recharge.isEmpty()) {

                                //数据存在，直接显示弹窗
                                for (ResPromotionEntity p : promotion.data.recharge) {
                                    if (p.isDialogDisplay()) {
                                        promotionEntity[0] = p;
                                        break;
                                    }
                                }

                                // popActivity is called only when an entry was chosen, and the
                                // dialog waits for that request.
                                if (promotionEntity[0] != null) {
                                    //到这里，说明弹窗可以显示
                                    Observable<ResBase> observable = getDataHelper().popActivity(promotionEntity[0].id).compose(RequestTransformers.transform(false, view));
                                    return observable;
                                }
                            }

                        }
                        return null;
                    }
                })
                .subscribe(new BaseSubscriber<ResBase>(activity, view) {
                    // After popActivity, both onSuccess and onError show the chosen entry.
                    // onFailure shows nothing.
                    @Override
                    protected void onSuccess(ResBase data) {
                        handleBase(data);
                    }

                    protected void handleBase(ResBase data) {
                        if (promotionEntity[0] != null) {
                            view.showPromotionResult(promotionEntity[0], source);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promotionEntity[0] != null) {
                            view.showPromotionResult(promotionEntity[0], source);
                        }
                    }
                });

        taskManager.add(subscription);
    }

    /**
     * 微信支付广播
     */
    private class PayResultListener implements WxApiConfig.PayStateListener {

        /**
         * Logs the analytics event before delegating to the presenter, for both outcomes.
         */
        @Override
        public void onPaySuccess() {
            AnalyticsHelper.logEvent(activity,"Topup_succeed");
            RechargePresenter.this.onPaySuccess();
        }

        @Override
        public void onPayFail() {
            AnalyticsHelper.logEvent(activity,"Topup_failed");
            RechargePresenter.this.onPayFailed();
        }
    }

    /**
     * The success text is shown through view.onError, the same channel the view uses for errors.
     */
    private void showRechargeSucceed() {
        view.onError("您已充值成功");
    }
}
