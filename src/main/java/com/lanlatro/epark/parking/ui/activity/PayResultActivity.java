/*
 * Shows the outcome of a payment described by the PayResultInfo intent extra, and picks the title
 * and the record name in the success text from the integer INTENT_FROM_FLAG extra. initListener
 * stores the extra in payInfo and initEvent reads payInfo.payState, so initListener has to run
 * first. The back key, the back button and the confirm button all go through initHelper to
 * PromotionPresenter.handlePayResultFlag, on the presenter created in initView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.presenter.PromotionPresenter;
import com.lanlatro.epark.parking.view.PromotionContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;

public class PayResultActivity extends BasisActivity<PromotionPresenter> implements View.OnClickListener, PromotionContract.View2 {
    @BindView(R.id.pay_state_data)
    ListNoDataView payView;
    /**
     * Must be non-null by the time initEvent runs, because payState is read there without a check.
     */
    private PayResultInfo payInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        presenter = new PromotionPresenter(this, this, null);
    }

    @Override
    protected void initListener() {
        payInfo = (PayResultInfo) getIntent().getSerializableExtra("PayResultInfo");
    }

    @Override
    public void initEvent() {
        // Defaults to 4 when the extra is absent; 6 picks the first title, and any other value
        // picks the second.
        int iFrom = activity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4);
        reportPageView(iFrom);
        if (iFrom == 6) {
            TitleBarUtil.setTitle("停车缴费", activity, this);
        } else {
            TitleBarUtil.setTitle("支付结果", activity, this);
        }
        // Only 4 selects the first record name, so 5 and 6 both put the second one into the
        // success description.
        String recordName = iFrom == 4 ? "停车记录" : "代缴记录";
        if (payInfo.payState) {
            payView.setContent("支付成功");
            payView.setContentDesc("您可以到中" + recordName + "查看停车数据");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_succeed);
        } else {
            payView.setContent("支付失败");
            payView.setContentDesc("您可以重新尝试，如仍然支付失败请拨打客服电话");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
        }
        payView.setEmptyButton(getString(R.string.warm_prompt_i_know), this);
    }

    private void reportPageView(int iFrom) {
        // Only flags 4 and 5 log the event; 6 or any other value records nothing.
        switch (iFrom) {
            case 4:
            case 5:
                AnalyticsHelper.logEvent(activity, "onbehalf_succeedpage");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        initHelper();
    }

    @Override
    @OnClick({R.id.back_btn,
            R.id.btn_empty_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
                initHelper();
                break;
        }

    }

    private void initHelper() {
        presenter.handlePayResultFlag();
    }

    @Override
    public void showPromotion(ResPromotionEntity promotionEntity) {

    }
}
