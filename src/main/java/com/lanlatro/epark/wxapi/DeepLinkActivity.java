/*
 * Base activity that routes an incoming URI to a subclass. On creation and on each new intent it
 * reads the intent's URI. If isDeepLinkPath marks the path and no user key is stored, it starts
 * login with request code 10 and resumes in onActivityResult. Otherwise it passes the URI to
 * onDeepLink and finishes. Subclasses decide which paths need login and what to do with them.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.NavigationHelper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 使用Deep Link的基类Activity，用于处理登录后的Deep Link跳转
 */
public abstract class DeepLinkActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        handleDeepLink();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes handleDeepLink read the new URI instead of the one that first
        // launched the activity.
        setIntent(intent);
        handleDeepLink();
    }

    /**
     * 根据当前登录Key，区分是否登录
     */
    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }

    private void goToLogin() {
        NavigationHelper.startLoginForResult(this, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login it re-runs handleDeepLink on the same intent, which now
        // dispatches because a key is present. Any other result code still reaches finish() below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    handleDeepLink();
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    protected void handleDeepLink() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A missing URI or an empty path closes the activity without dispatching.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String path = uri.getPath();
            if (isDeepLinkPath(path) && !isLoggedIn()) {
                goToLogin();
            } else {
                onDeepLink(uri, path);
                finish();
            }
        } else {
            finish();
        }

        // The log runs on every branch, including right after login is requested.
        String uKey = AppPrefs.getInstance().getUKey();
        // 登录Key不写入日志，只记录是否存在
        HttpLoggingInterceptor.Logger.DEFAULT.log("EParkInfo: u=" + (TextUtils.isEmpty(uKey) ? "null" : "***")
                + ", Uri=" + (uri != null ? uri.toString() : "null"));
    }

    protected abstract void onDeepLink(Uri uri, String path);

    protected abstract boolean isDeepLinkPath(String path);
}
