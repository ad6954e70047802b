/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, using the id
 * from WxApiConfig, and shows that id in a debug toast.
 */
package com.lanlatro.epark.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.wxapi.WxApiConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WxApiConfig.wxAppId);
        ToastUtil.showDebug("WECHAT_APP_ID="+WxApiConfig.wxAppId);
    }
}
