/*
 * Turns the results of parking, arrears, recharge, month-card and order-payment requests into a
 * payment outcome and sends it to a screen. Each public method sends one request through the model
 * and adds its Subscription to taskManager. On success it either reports the outcome at once
 * through onPayResult or passes the server's payment data to Alipay or WeChat in routeByPayType; a
 * WeChat outcome comes back through WxPayCallback. onPayResult logs analytics and chooses a result
 * page, countdown page, dialog or finish from the hosting activity's INTENT_FROM_FLAG extra.
 * orderInfo and rechargeInfo, kept from order payments, feed the countdown page.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.ui.activity.MonthCardListActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.wxapi.WeChatPayHelper;
import com.lanlatro.epark.wxapi.WxApiConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;

import rx.Subscription;

public class PayPresenter extends BasePresenter<FeeContract.View2,PayApi> {
    /**
     * Created lazily by getPayManager, which also registers WxPayCallback with the activity. It
     * stays null until a payment is routed or a WeChat request is sent, and detach unregisters it
     * only if it exists.
     */
    private WxApiConfig payManager;
    /**
     * Created lazily by getWxApi and reused for every WeChat pay request this presenter sends.
     */
    private WeChatPayHelper wxApi;

    /**
     * Server response kept by payOrderInfo and payThirdParty. openCountDownPage reads its
     * freepaymessage and countdown; it stays null in every other flow.
     */
    private ResRechargeMoney rechargeInfo;
    /**
     * Order passed to payOrderInfo or payThirdParty. Only its orderid is read, by getOrderId, for
     * the countdown page's refid extra.
     */
    private ResOrderInfo orderInfo;

    public PayPresenter(Activity activity, FeeContract.View2 view, PayApi dataHelper) {
        super(activity, view, dataHelper);
    }

    /**
     * Receives the registered pay outcome and sends it into onPayResult, the same path a direct
     * server success takes.
     */
    private class WxPayCallback implements WxApiConfig.PayStateListener {

        @Override
        public void onPaySuccess() {
            // -1 is Activity.RESULT_OK. dispatchPayResult may replace it, as the month-card flow
            // does with 801.
            activity.setResult(-1);
            onPayResult("支付成功",true);
        }

        @Override
        public void onPayFail() {
            onPayResult("支付失败",false);
        }
    }

    private WxApiConfig getPayManager(){
        if(payManager == null) {
            payManager = new WxApiConfig();
            // Registration happens only on the first call, because of the null check, so one
            // listener is attached per presenter.
            payManager.setShowToast(false).registerPayReceiver(activity, new WxPayCallback());
        }
        return payManager;
    }

    private WeChatPayHelper getWxApi(){
        if(wxApi == null)
            wxApi = new WeChatPayHelper(activity);
        // Called for its side effect: it registers the pay receiver and WxPayCallback before a
        // WeChat request is sent, so something is listening for that request's outcome.
        getPayManager();
        return wxApi;
    }


    @Override
    public void detach() {
        if(payManager != null) {
            // A failed unregister is caught and shown as a debug toast, so super.detach still
            // runs.
            try {
                payManager.unregisterPayReceiver(activity);
            }catch (Exception e){
                ToastUtil.showDebug("unregister zhifu receiver");
            }
        }
        super.detach();
    }

    /**
     * Common exit for every payment outcome that needs routing. It reads the flag once and passes
     * it to both analytics and dispatch.
     */
    private void onPayResult(String message, boolean isSuccess){
        // 3 is the default when the launching intent has no INTENT_FROM_FLAG, so such callers get
        // flag 3's event and its finish-with-OK handling.
        final int flag = activity.getIntent().getIntExtra("INTENT_FROM_FLAG",3);
        trackPayEvent(flag, message, isSuccess);
        dispatchPayResult(flag, message, isSuccess);
    }

    /**
     * Logs one event per outcome, and only for flag 3 and the two on-behalf order flags; every
     * other flag logs nothing here.
     */
    private void trackPayEvent(int flag, String message, boolean isSuccess) {
        switch (flag){
            case 3:
                final String payEvent = isSuccess?"Overdue_succeed":"Overdue_failed";
                AnalyticsHelper.logEvent(activity,payEvent);
                break;
            case PayActivity.PAY_FROM_ONBEHALF_ORDER:
            case PayActivity.PAY_FROM_ONBEHALF_ORDER_BIND:
                final String payOtherEvent = isSuccess?"onbehalf_succeed":"onbehalf_failed";
                AnalyticsHelper.logEvent(activity,payOtherEvent);
                break;
            default:
                break;
        }
    }

    /**
     * The on-behalf order, on-behalf plate and month-card flags are checked before success, so
     * their failures also reach a page or a result code. For any other flag a failure only reaches
     * view.onError.
     */
    protected void dispatchPayResult(final int flag, final String message, final boolean isSuccess) {
        if (PayActivity.PAY_FROM_ONBEHALF_ORDER == flag || PayActivity.PAY_FROM_ONBEHALF_ORDER_BIND == flag) {
            openPayResultPage(message, isSuccess);
        } else if (PayActivity.PAY_FROM_ONBEHALF_PLATE == flag) {
            openCountDownPage(message, isSuccess);
        }else if(PayActivity.PAY_FROM_MONTH_CARD == flag){
            // The month-card caller gets 801 on success and 802 on failure instead of the OK code.
            // For example, a failed month-card payment finishes with 802.
            activity.setResult(isSuccess?801:802);
            activity.finish();
        } else if (!isSuccess) {
            view.onError(message);
        } else {
            // A success for any remaining flag shows a warning dialog; handleFlagResult runs only
            // after the user confirms it.
            view.showWarning(message, "", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    handleFlagResult(flag, message, isSuccess);
                }
            }, false);
        }
    }

    /**
     * Flag 3 finishes with OK. Flags 1 and 2 post the park success event and open the parking
     * screen before finishing. Flag 8 returns to the main screen and opens the month card list
     * without finishing. Any other flag does nothing after the dialog.
     */
    protected void handleFlagResult(final int flag, final String message, final boolean isSuccess){
        if(3 == flag){
            activity.setResult(-1);
            activity.finish();
        }else if(1 == flag || 2 == flag){
            NavigationHelper.postParkSuccessEvent();
            NavigationHelper.startParkingActivity(activity);
            activity.setResult(-1);
            activity.finish();
        }else if(8 == flag){
            NavigationHelper.startMainActivityClearTop(activity);
            final Intent intent = new Intent(activity, MonthCardListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**到支付结果页面**/
    private void openPayResultPage(final String message, final boolean isSuccess) {
        // Reads the flag again, with 4 as the default rather than 3. The same value is put on the
        // result page's intent and used as the request code, so this activity's onActivityResult
        // receives it back.
        final int flag = activity.getIntent().getIntExtra("INTENT_FROM_FLAG",4);

        final Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(message, isSuccess));

        intent.putExtra("INTENT_FROM_FLAG", flag);
        activity.startActivityForResult(intent, flag);
    }

    /**到倒计时页面**/
    private void openCountDownPage(String message, boolean isSuccess) {
        // Used for the on-behalf plate flag and after a free order payment; the page is started
        // with request code 6.
        final Intent intent = new Intent(activity, PayResultCountDownActivity.class);
        // The page text is the server's freepaymessage when rechargeInfo is set; otherwise the
        // message argument is used.
        PayResultInfo resultInfo = new PayResultInfo(rechargeInfo != null ? rechargeInfo.freepaymessage : message,isSuccess);
        // The countdown is copied only when the server sent one; otherwise PayResultInfo keeps
        // whatever its constructor sets.
        if (rechargeInfo != null && rechargeInfo.countdown != null) {
            resultInfo.setCountdown(rechargeInfo.countdown);
        }
        intent.putExtra("PayResultInfo", resultInfo);
        intent.putExtra("fromPay",true);
        // refid is an empty string when no order with a non-empty orderid has been stored.
        intent.putExtra("refid",getOrderId());
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Returns "" instead of null when orderInfo is missing or its orderid is null or empty. For
     * example, an order with orderid "" yields "".
     */
    private String getOrderId(){
        String orderId = "";
        if(orderInfo != null && !TextUtils.isEmpty(orderInfo.orderid)){
            orderId = orderInfo.orderid;
        }

        return orderId;
    }

    /**
     * Unlike most methods here, a failure also goes through onPayResult with success false, so the
     * flag's analytics and failure routing apply to it.
     */
    public void payWithCode( String code , String payType) {
        final Subscription subscription = model.arrearsPay(code , payType)
                .compose(RequestTransformers.<ResBase>create(true,view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onFailure(CommonException e) {
                        // The shown message is the exception's text, so on a month-card or
                        // on-behalf flag the failure page carries the server's error.
                        onPayResult(e.getMsg(),false);
                    }

                    @Override
                    protected void onSuccess(ResBase resBase) {
                        onPayResult(resBase.msg,true);
                    }
                }) ;
        taskManager.add(subscription);
    }

    /**充值**/
    public void payRecharge(final ParamPayModel param){
        // Without multiPayInfo no request is sent and nothing is reported to the view.
        if(param.multiPayInfo != null){
            final Subscription subscription = model.recharge(param,"1").compose(RequestTransformers.<ResRechargeMoney>create(true,view)).subscribe(new HttpSubscriber<ResRechargeMoney>(activity,view) {
                @Override
                protected void onSuccess(ResRechargeMoney resRechargeSubMoney) {
                    // Always hands the result to routeByPayType. Unlike dispatchMultiPay there is
                    // no own-balance branch, so a select_type other than Alipay or WeChat ends
                    // here silently.
                    routeByPayType(param.multiPayInfo,resRechargeSubMoney);
                }

                @Override
                protected void onFailure(CommonException e) {
                    view.onError(e.getMsg());
                }
            });
            taskManager.add(subscription);
        }
    }



    /**调起微信支付**/
    private void launchWxPay(ResRechargeMoney resRechargeSubMoney) {
        // A null response shows only a failure toast. onPayResult is not called, so no analytics
        // or page follows.
        if(resRechargeSubMoney != null) {
            // wxAppId is static, so it is shared across instances and overwritten with this
            // response's id before the request goes out.
            WxApiConfig.wxAppId = resRechargeSubMoney.appid;
            final PayReq req = buildPayReq(resRechargeSubMoney);
            getWxApi().sendPayRequest(req);
        }else{
            ToastUtil.show("支付失败");
        }
    }

    /**
     * Copies the server's prepay fields one to one into the WeChat SDK request; only packageValue
     * is a constant.
     */
    private PayReq buildPayReq(ResRechargeMoney resRechargeSubMoney){

        final PayReq req = new PayReq();
        req.appId = resRechargeSubMoney.appid;
        req.partnerId = resRechargeSubMoney.partnerid;
        req.nonceStr = resRechargeSubMoney.noncestr;
        req.prepayId = resRechargeSubMoney.prepayid;
        // Fixed package value used in the WeChat SDK's app-pay request.
        req.packageValue = "Sign=WXPay";
        req.sign = resRechargeSubMoney.wx_sign;
        req.timeStamp = resRechargeSubMoney.timestamp;

        return req;
    }

    /**停车**/
    public void parkWithCar(String startime, String endtime ,String parkseg, String regioncode,  String areaid, String keyid, BindCarInfo bindCar) {
        // Success logs Park_succeed and reports through onPayResult. Failure logs Park_failed and
        // goes only to view.onError.
        final Subscription subscription = getDataHelper().applyPark(startime, endtime, parkseg, regioncode, areaid,keyid,bindCar)
                .compose( RequestTransformers.<ResPark>create(true,view) )
                .subscribe( new HttpSubscriber<ResPark>(activity,view) {
                    @Override
                    protected void onSuccess(ResPark resPark) {
                        AnalyticsHelper.logEvent(activity, "Park_succeed");
                        onPayResult(resPark.msg,true);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        AnalyticsHelper.logEvent(activity, "Park_failed");
                        view.onError(e.getMsg());
                    }
                } );
        taskManager.add(subscription);
    }

    /**
     * Renewal by order id. Success routes through onPayResult; failure only shows the error, and
     * no analytics are logged.
     */
    public void parkWithPlate(String orderid, String keyid, String amount) {
        final Subscription subscription = model.parkRenew(orderid, keyid, amount)
                .compose(RequestTransformers.<ResPark>create(true, view))
                .subscribe(new HttpSubscriber<ResPark>(activity, view) {
                    @Override
                    protected void onSuccess(ResPark resPark) {
                        onPayResult(resPark.msg, true);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    public void parkWithCarAndPay(String startime, String endtime ,String parkseg, String regioncode,  String areaid,String arrears,String keyid , BindCarInfo bindCar , final MultiPayInfo payInfo) {
        // An unusable pay selection returns without sending a request or telling the view.
        if(!payInfo.isUsable())
            return;
        final Subscription subscription = model.prepaymentParkingPay(startime, endtime, parkseg,regioncode, areaid,arrears , keyid, bindCar,payInfo)
                .compose( RequestTransformers.<ResRechargeMoney>create(true,view) )
                .subscribe( new HttpSubscriber<ResRechargeMoney>(activity,view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney resPark) {
                        // With the own-balance type the server response is taken as the final
                        // outcome; otherwise its payment data goes to Alipay or WeChat.
                        dispatchMultiPay(payInfo,resPark);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                } );
        taskManager.add(subscription);
    }


    public void payWithFullParams(String startime, String endtime , String parkseg, String regioncode,  String areaid, String keyid, String payseg,String balance, String amount, String arrears, MultiPayInfo payInfo) {
        // Same guard as parkWithCarAndPay: nothing happens when payInfo is not usable.
        if(!payInfo.isUsable())
            return;
        final Subscription subscription = model.payOrderUnderway(startime, endtime, parkseg,regioncode,areaid, keyid,payseg, balance, amount, arrears,payInfo)
                .compose( RequestTransformers.<ResRechargeMoney>create(true,view) )
                .subscribe( new HttpSubscriber<ResRechargeMoney>(activity,view){

                    @Override
                    protected void onSuccess(ResRechargeMoney resRechargeSubMoney) {
                        dispatchMultiPay(payInfo,resRechargeSubMoney);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                } );
        taskManager.add(subscription);
    }


    public void payOrderInfo(final String actionName , final ResOrderInfo orderInfo) {
        // Stored before the request so getOrderId has the order when the countdown page opens.
        this.orderInfo = orderInfo;
        final Subscription subscription = model.parkFreePay(orderInfo)
                .compose(RequestTransformers.<ResRechargeMoney>create(true,view))
                .subscribe(new HttpSubscriber<ResRechargeMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney resRechargeSubMoney) {
                        // Kept so openCountDownPage shows this response's freepaymessage and
                        // countdown.
                        rechargeInfo = resRechargeSubMoney;
                        showPayResult(actionName, resRechargeSubMoney.freepaymessage, true);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**第三方支付**/
    public void payThirdParty(ResOrderInfo orderid, String refno, final MultiPayInfo payInfo) {
        // Only third-party selections go ahead; any other selection returns silently.
        if(!payInfo.isThirdPay())
            return;
        this.orderInfo = orderid;
        Subscription subscription = model.prepaymentParkFreePay(orderid,refno,payInfo)
                .compose(RequestTransformers.<ResRechargeMoney>create(true,view))
                .subscribe(new HttpSubscriber<ResRechargeMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney resRechargeSubMoney) {
                        // Stored for later. When the SDK outcome reaches dispatchPayResult with
                        // the on-behalf plate flag, openCountDownPage shows this response's
                        // freepaymessage instead of the SDK's message.
                        rechargeInfo = resRechargeSubMoney;
                        routeByPayType(payInfo, resRechargeSubMoney);
                    }
                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    public void payWithMultiInfo(final String startime, final String endtime, final MultiPayInfo payInfo) {
        // Month-card payment for a time range. Like the other multi-pay methods, it needs a usable
        // payInfo and ends in dispatchMultiPay.
        if(!payInfo.isUsable())
            return ;
        Subscription subscription = model.payXaMonthCard(startime, endtime,payInfo)
                .compose(RequestTransformers.<ResRechargeMoney>create(true,view))
                .subscribe(new HttpSubscriber<ResRechargeMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney o) {
                        dispatchMultiPay(payInfo,o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }


    /**
     * Same flow as payWithMultiInfo, with three extra codes passed to the model unchanged.
     */
    public void payWithFiveCodes(String startime, String endtime, String syscode, String startimecode, String endtimecode, MultiPayInfo payInfo) {
        if(!payInfo.isUsable())
            return;
        final Subscription subscription = model.payPlusXaMonthCard(startime, endtime, syscode, startimecode, endtimecode,payInfo)
                .compose(RequestTransformers.<ResRechargeMoney>create(true,view))
                .subscribe(new HttpSubscriber<ResRechargeMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney o) {
                        dispatchMultiPay(payInfo,o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Pays for a month card with the given amount and card id; skips the request when payInfo is
     * not usable.
     */
    public void payMonthCard(ResMonthCardAmountInfo amountInfo, String cardId, MultiPayInfo payInfo) {
        if(!payInfo.isUsable())
            return;
        final Subscription subscription = model.payPloCard(amountInfo,cardId,payInfo)
                .compose(RequestTransformers.<ResRechargeMoney>create(true,view))
                .subscribe(new HttpSubscriber<ResRechargeMoney>(activity, view) {
                    @Override
                    protected void onSuccess(ResRechargeMoney o) {
                        dispatchMultiPay(payInfo,o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Own balance ("TYPE_OWN") is settled by the request itself, so the response's msg is reported
     * as a success; every other type is passed on to an SDK.
     */
    protected void dispatchMultiPay(MultiPayInfo payInfo, ResRechargeMoney resRechargeSubMoney){
        if("TYPE_OWN".equals(payInfo.select_type)){
            onPayResult(resRechargeSubMoney.msg,true);
        }else{
            routeByPayType(payInfo,resRechargeSubMoney);
        }

    }

    /**
     * Alipay goes through the shared pay manager and WeChat through launchWxPay. Any other
     * select_type, own balance included, does nothing here.
     */
    protected void routeByPayType(MultiPayInfo payInfo,ResRechargeMoney payInfoData){
        if("ITEM_PAY_ALIPAY".equals(payInfo.select_type)){
            getPayManager().payByOrder(activity, payInfoData);
        } else if ("ITEM_PAY_WECHAT".equals(payInfo.select_type)) {
            launchWxPay(payInfoData);
        }
    }

    /**调用接口获取余额**/
    public void loadRechargeLimit() {
        // The BaseSubscriber overrides only onSuccess, so failures are left to its default
        // handling.
        final Subscription subscription = getDataHelper().getChargeAndBalance().compose(RequestTransformers.create(true,view))
                .subscribe( new BaseSubscriber<ResLimitRecharge>(activity,view) {
                    @Override
                    protected void onSuccess(ResLimitRecharge resLimitRecharge) {
                        showBalance(resLimitRecharge);
                    }

                } );
        taskManager.add(subscription);
    }


    /**余额**/
    private void showBalance(ResLimitRecharge limitRecharge) {
        // Double.valueOf parses the balance string, so a null or non-numeric balance throws
        // instead of showing a fee. For example, "12.50" shows 12.5.
        view.showFee(Double.valueOf(limitRecharge.balance));
    }

    /**支付结果提示**/
    private void showPayResult(final String actionName, String message, boolean isSuccess) {
        // actionName is not passed on; every call opens the countdown page.
        openCountDownPage(message, isSuccess);
    }

}
