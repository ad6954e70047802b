/*
 * Receives WeChat payment responses. For each pay response it shows a toast when
 * WxApiConfig.showToast is set, broadcasts a state code inside the app, and closes; responses of
 * other types leave the activity open.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    public static boolean isShowToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        // The API handles the launch intent immediately, so onResp may run during onCreate.
        api = WXAPIFactory.createWXAPI(this, WxApiConfig.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the response being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            // Cancel (−2) and any error other than 0 both broadcast −2, so receivers cannot tell a
            // cancel from a failure; success (0) broadcasts 1.
            if (resp.errCode == -2) {
                if (WxApiConfig.showToast) {
                    ToastUtil.showToast("您已取消支付");
                }
                sendPayState(-2);
            } else if (resp.errCode == 0) {
                if (WxApiConfig.showToast) {
                    ToastUtil.showToast("您已充值成功");
                }
                sendPayState(1);
            } else {
                if (WxApiConfig.showToast) {
                    ToastUtil.showToast("支付失败");
                }
                sendPayState(-2);
            }
            finish();
        }
    }

    /**
     * Sends the pay state under PAY_STATE_KEY on the PAY_WALLET_ACTION broadcast through the
     * application context.
     */
    public void sendPayState(int state) {
        Intent intent = new Intent(WxApiConfig.PAY_WALLET_ACTION);
        intent.putExtra(WxApiConfig.PAY_STATE_KEY, state);
        // Setting the package restricts delivery to receivers in this app.
        intent.setPackage(getPackageName());
        getApplication().sendBroadcast(intent);
    }
}
