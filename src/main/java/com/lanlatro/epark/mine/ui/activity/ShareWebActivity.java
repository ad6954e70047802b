/*
 * Web page screen that adds a share button on top of the parent web activity. Callers launch it
 * through the start overloads, which put the page data and the share data into the intent;
 * initListener reads the share extras back, and initHelper hands them to a share dialog. The share
 * type also changes behaviour: TYPE_BROWSER sends links that leave the start URL to an external
 * browser, and TYPE_INFO logs analytics events for viewing and sharing.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.dialog.ShareDialog;

public class ShareWebActivity extends WebViewActivity {

    public static final String EXTRA_SHARE_TYPE = "share_type";//分享类型
    public static final String EXTRA_SHARE_URL = "share_url";//分享的url 不传就是传的url就是获取的url的值
    public static final String EXTRA_SHARE_PIC_URL = "share_pic_url";//分享的图片的地址
    public static final String EXTRA_SHARE_TITLE = "share_title";
    public static final String EXTRA_SHARE_CONTENT = "share_content";
    public static final int TYPE_BROWSER = 1;//内容需跳浏览器打开
    public static final int TYPE_INFO = 2;//资讯

    private int shareType;//分享类型
    private String shareUrl;//分享的url
    private String sharePicUrl;//分享的图片url
    private String shareTitle;//分享的title
    private String shareContent;//分享的内容

    private ShareDialog shareDialog;

    /**
     * Uses share type 0, which matches neither TYPE_BROWSER nor TYPE_INFO, so links and analytics
     * follow the plain web behaviour.
     */
    public static void start(Context context, String title, String url, String sharePicUrl, String shareTitle, String shareContent) {
        start(context, title, url, sharePicUrl, shareTitle, shareContent, 0);
    }

    public static void start(Context context, String title, String url, String sharePicUrl, String shareTitle, String shareContent, int shareType) {
        // Passes url twice, once as the page URL and once as the share URL, with the back and
        // close buttons turned off.
        start(context, title, url, false, false, sharePicUrl, url, shareTitle, shareContent, shareType);
    }


    /**
     * Same defaults as above, but the caller chooses the back and close buttons.
     */
    public static void start(Context context, String title, String url, boolean hasBackBtn, boolean hasCloseBtn, String sharePicUrl, String shareTitle, String shareContent) {
        start(context, title, url, hasBackBtn, hasCloseBtn, sharePicUrl, url, shareTitle, shareContent, 0);
    }

    public static void start(Context context, String title, String url, boolean hasBackBtn, boolean hasCloseBtn, String sharePicUrl, String shareUrl, String shareTitle, String shareContent, int shareType) {
        // The title, url, hasBack and hasClose keys are plain strings here, so they must match the
        // keys the parent activity reads.
        context.startActivity(new Intent(context, ShareWebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("hasBack", hasBackBtn)
                .putExtra("hasClose", hasCloseBtn)
                .putExtra(EXTRA_SHARE_PIC_URL, sharePicUrl)
                .putExtra(EXTRA_SHARE_URL, shareUrl)
                .putExtra(EXTRA_SHARE_TITLE, shareTitle)
                .putExtra(EXTRA_SHARE_CONTENT, shareContent)
                .putExtra(EXTRA_SHARE_TYPE, shareType));

    }

    @Override
    protected void initListener() {
        super.initListener();
        shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, 0);
        shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
        // Each URL fills in for the other when it is missing: with no share URL the page URL is
        // shared, and with no page URL the share URL is loaded. If both are null, both stay null.
        if (shareUrl == null) {
            shareUrl = url;
        } else if (url == null) {
            url = shareUrl;
        }
        sharePicUrl = getIntent().getStringExtra(EXTRA_SHARE_PIC_URL);
        shareTitle = getIntent().getStringExtra(EXTRA_SHARE_TITLE);
        shareContent = getIntent().getStringExtra(EXTRA_SHARE_CONTENT);
        // For info pages, a detail-view event is logged once, when the extras are read.
        if (shareType == TYPE_INFO) {
            AnalyticsHelper.logEvent(activity, "info_detail");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        View shareView = findViewById(R.id.head_right_share_black);
        if (shareView != null) {
            // With no WeChat app id the share button is made invisible rather than gone, so it
            // keeps its space in the title bar.
            String wxAppId = HomePresenter.getWeixinAppId();
            if (wxAppId == null) {
                shareView.setVisibility(View.INVISIBLE);
            } else {
                shareView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.head_right_share_black})
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.head_right_share_black: {
                // The click goes straight to initHelper, which builds or reuses the dialog and
                // starts a share.
                initHelper();
                break;
            }
        }
    }

    public void initHelper() {
        // Created once. Its listener only logs the chosen target for info pages: 0 logs
        // info_sharetowechat, 1 logs info_sharetomoment, and other indexes log nothing.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void onSelected(int which) {
                    if (shareType == TYPE_INFO) {
                        if (which == 0) {
                            AnalyticsHelper.logEvent(activity, "info_sharetowechat");
                        } else if (which == 1) {
                            AnalyticsHelper.logEvent(activity, "info_sharetomoment");
                        }
                    }
                }
            });
        }
        shareDialog.dismiss();
        // The page title is used when no share title was passed, whether it is null or empty.
        shareDialog.share(shareUrl, sharePicUrl, TextUtils.isEmpty(shareTitle) ? getTitleText() : shareTitle, shareContent);
        if (shareType == TYPE_INFO) {
            AnalyticsHelper.logEvent(activity, "info_share");
        }
    }


    @Override
    protected void onLoadUrl(WebView view, String url) {
        super.onLoadUrl(view, url);
    }

    @Override
    protected boolean handleUrl(WebView view, String url) {
        // For browser type every link returns true, so the parent's handling is skipped. A link
        // whose URL does not contain the start URL opens in an external browser; one that does
        // contain it, such as start URL plus a query, is not loaded at all.
        if (shareType == TYPE_BROWSER) {
            if (!url.contains(this.url)) {
                try {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity checks whether any app can view the URL; if none can, an
                    // error is shown instead of the chooser.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        showError("未检测到浏览器，请安装后重试");
                    }
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            return true;
        } else {
            return super.handleUrl(view, url);
        }
    }
}
