/*
 * Shows a payment result from the PayResultInfo extra and, on success, runs a countdown of
 * payInfo.countdown seconds that then leaves the page. initListener reads the three intent extras
 * before initEvent uses them. PromotionPresenter handles closing through handlePayResultFlag and,
 * when fromPay is true, runs showPromotionAfterLoad; showPromotion is the View2 callback that
 * builds or reshows a promotion dialog kept in helper. A second presenter,
 * PromotionSharePresenter, handles promotion entities received over RxBus with the
 * RX_FLAG_AUTO_PAY tag. Whether helper holds a dialog decides how the countdown ends.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.presenter.PromotionPresenter;
import com.lanlatro.epark.parking.view.PromotionContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionSharePresenter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.PayResultView;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class PayResultCountDownActivity extends BasisActivity<PromotionPresenter> implements View.OnClickListener, PromotionContract.View2 {
    @BindView(R.id.pay_state_data)
    PayResultView payView;
    private PayResultInfo payInfo;
    /**
     * Defaults to false; only true makes initEvent request a promotion.
     */
    private boolean fromPay;
    /**
     * May be null; showPromotion puts an empty string in its place.
     */
    private String refId;
    private PromotionSharePresenter promotionPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result_count_down;
    }

    @Override
    public void initView() {
        presenter = new PromotionPresenter(this, this, null);
        promotionPresenter = new PromotionSharePresenter(activity, this, null);
        addPresenter(promotionPresenter);
    }

    @Override
    protected void initListener() {
        payInfo = (PayResultInfo) getIntent().getSerializableExtra("PayResultInfo");
        fromPay = getIntent().getBooleanExtra("fromPay", false);
        refId = getIntent().getStringExtra("refid");
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("支付结果", activity, this);
        // A null payInfo counts as failure, so a missing extra shows the failure screen with no
        // countdown and no promotion request.
        if (payInfo == null || !payInfo.payState) {
            payView.setContent("支付失败");
            payView.setContentDesc("您可以重新尝试，如仍然支付失败请拨打客服电话");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            payView.setEmptyButton("", this);
        } else {
            payView.setContent("支付成功");
            payView.setContentDesc("您可以到中" + "缴费记录" + "查看停车数据");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_succeed);
            payView.setPayButton("确认", this);
            // Seconds become milliseconds in long arithmetic, so large values do not overflow int;
            // for example, a countdown of 5 gives 5000L.
            payView.startCountDown(payInfo.countdown * 1000L, new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // With no stored dialog the presenter closes the page; once a dialog exists,
                    // the activity sets RESULT_OK and finishes itself.
                    if (helper.getPromotionDialog() == null) {
                        closePage();
                    } else {
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                }
            });
            payView.setCountDownContent(payInfo.payTips);
            if (fromPay) {
                // post queues the request on the UI thread, so it runs after initEvent has
                // returned.
                payView.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.showPromotionAfterLoad();
                    }
                });
            }
        }
        // Runs on both branches, so auto-pay promotions still arrive after a failed payment.
        registerRxBus();
    }

    private void initHelper() {

    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    @OnClick({R.id.back_btn,
            R.id.btn_empty_submit,
            R.id.btn_pay_resutl_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
            case R.id.btn_pay_resutl_submit:
                closePage();
                break;
        }
    }

    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_AUTO_PAY")
    public void onAutoPayPromotion(ResPromotionEntity promotionEntity) {
        promotionPresenter.showShareDialog(helper, promotionEntity);
    }

    private void closePage() {
        presenter.handlePayResultFlag();
    }

    @Override
    public void showPromotion(ResPromotionEntity promotionEntity) {
        // The first call edits the entity in place and stores the new dialog in helper; later
        // calls only reshow that dialog, so their entity is ignored.
        if (helper.getPromotionDialog() == null) {
            promotionEntity.localPromoresult = "缴费成功";
            promotionEntity.displaycontenttype = "1";
            promotionEntity.localPromoShareTitle = "分享给好友";
            promotionEntity.displaycontent = promotionEntity.sharetitle;
            promotionEntity.refid = TextUtils.isEmpty(refId) ? "" : refId;
            PromotionDialog2 promotionDialog = PromotionDialog2.show(activity, promotionEntity, "3");
            helper.setPromotionDialog(promotionDialog);
        } else {
            helper.getPromotionDialog().show();
        }
    }
}
