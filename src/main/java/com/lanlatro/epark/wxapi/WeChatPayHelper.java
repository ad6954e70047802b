/*
 * Sends a WeChat payment request after checking that WeChat is installed and new enough for
 * payment, and shows a toast instead when a check fails.
 */
package com.lanlatro.epark.wxapi;

import android.content.Context;

import com.lanlatro.epark.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    private IWXAPI api;
    private Context context;

    public WeChatPayHelper(Context context) {
        this.context = context;
    }

    public void sendPayRequest(PayReq req) {
        if (api == null) {
            // The API is created once, without an app id; the id is registered just before each
            // send.
            api = WXAPIFactory.createWXAPI(context, null);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("未检测到安装微信，请安装之后重试!");
        } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showToast("当前微信版本过低，请下载最新版本微信或使用其他支付方式充值");
        } else {
            api.registerApp(WxApiConfig.wxAppId);
            api.sendReq(req);

        }
    }

}
