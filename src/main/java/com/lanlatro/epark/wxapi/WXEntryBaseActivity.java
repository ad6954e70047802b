/*
 * Receives WeChat SDK callbacks for sharing. initView creates the share presenter. initListener
 * creates the API with PromotionDialog2's app id, registers it, and hands it the launch intent;
 * onNewIntent needs that api, so it relies on initListener having run. onResp handles only
 * send-message responses. On success it either shows "分享成功" and closes when ShareDialog.sendResult
 * is set, or asks the presenter to report the share. Cancel and other errors show a message and
 * close.
 */
package com.lanlatro.epark.wxapi;

import android.content.Intent;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.presenter.SharePresenter;
import com.lanlatro.epark.view.dialog.PromotionDialog2;
import com.lanlatro.epark.view.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享回调
 */
public class WXEntryBaseActivity extends BasisActivity<SharePresenter> implements IWXAPIEventHandler {

    public static final String SHARE_INIT_DATA = "RX_SHARE_INIt_DATA";
    public static final String SHARE_SUCC_DATA = "RX_SHARE_SUCC_DATA";
    private IWXAPI api;
    private PromoParams promoParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public void initView() {
        presenter = new SharePresenter(this, this, null);
    }

    @Override
    protected void initListener() {
        api = WXAPIFactory.createWXAPI(this, PromotionDialog2.wxAppId, false);
        api.registerApp(PromotionDialog2.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The SDK reads the response from the intent and calls back into onResp on this activity.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 2: 发送消息到微信的回调
        if (resp.getType() == 2) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The static flag is reset on both success paths, so the next share starts from
                // false.
                if (ShareDialog.sendResult) {
                    ShareDialog.sendResult = false;
                    showError("分享成功");
                    finish();
                } else {
                    ShareDialog.sendResult = false;
                    // On this path the activity is not finished here; it stays open while the
                    // presenter's request runs.
                    onShareSuccess(0);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showError("分享取消");
                finish();
            } else {
                showError("分享失败");
                finish();
            }
        }
    }

    public void onShareSuccess(Integer t) {
        presenter.requestShare();
    }
}
