/*
 * Shows a web page inside the app with a title bar, a loading bar and an optional close button.
 * The static launch method packs the URL, title and three flags into the intent; initListener
 * reads them back. initEvent, which needs them already read, sets up the title bar, turns caching
 * off, installs the page and chrome clients, and hands the view and URL to
 * TitleBarUtil.setupWebView. The page client routes each navigation through handleUrl, which keeps
 * web links in the view and hands two payment-app schemes to other apps. It also records visited
 * URLs so one payment page can be sent a Referer. The chrome client drives the progress bar and
 * title, and its file-chooser part pairs a pending callback with onActivityResult.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BasisActivity {
    /**
     * Intent extra keys written by launch and read back in initListener.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IS_FIXED_TITLE = "isFixedTitle";
    public static final String EXTRA_HAS_BACK = "hasBack";
    public static final String EXTRA_HAS_CLOSE = "hasClose";

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.head_title)
    TextView mTitleView;

    /**
     * Copies of the intent extras: title is the fallback title, and fixedTitle makes it win over
     * page titles.
     */
    protected String title;
    protected String url;
    protected boolean fixedTitle;
    protected boolean hasBack;
    protected boolean hasClose;
    /**
     * URLs of started and finished pages in order, with consecutive repeats dropped; the list is
     * created on the first push.
     */
    private List<String> history;

    @Override
    public int getLayoutId() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
    }

    /**
     * Convenience launcher that fills in defaults and ends in launch. For example, startWithUrl
     * passes a null title and false for the fixed-title, back and close flags.
     */
    public static void startWithUrl(Context context, String url) {
        startWithTitle(context, url, null);
    }

    public static void startWithTitle(Context context, String url,
                                      String title) {
        startWithFlags(context, url, title, false, false);
    }

    public static void startWithFlags(Context context, String url,
                                      String title, boolean hasBack, boolean hasClose) {
        launch(context, url, title, false, hasBack, hasClose);
    }

    public static void launch(Context context, String url, String title,
                              boolean isFixedTitle, boolean hasBack, boolean hasClose) {
        // A null or empty URL starts nothing and raises no error.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_IS_FIXED_TITLE, isFixedTitle);
            intent.putExtra(EXTRA_HAS_BACK, hasBack);
            intent.putExtra(EXTRA_HAS_CLOSE, hasClose);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initListener() {
        // Missing flags default to false, so a plain launch gets no web back navigation and no
        // visible close button.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        fixedTitle = getIntent().getBooleanExtra(EXTRA_IS_FIXED_TITLE, false);
        hasBack = getIntent().getBooleanExtra(EXTRA_HAS_BACK, false);
        hasClose = getIntent().getBooleanExtra(EXTRA_HAS_CLOSE, false);
    }

    @Override
    public void initEvent() {
        // The close button is made visible only when hasClose is set; the null check covers a
        // layout without that view.
        if (hasClose) {
            View closeView = findViewById(R.id.close_btn);
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
        // A null title is shown as an empty string. The title bar's back action goes through
        // onBackPressed, so it also follows the hasBack rule.
        TitleBarUtil.initTitleBar(title != null ? title : "", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.onBackPressed();
            }
        });
        // Clearing the cache and disabling it makes each page load from the network instead of
        // from stored copies.
        mWebView.clearCache(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Kept in a field so onActivityResult can pass chooser results back to this client.
        fileChromeClient = new chromeClient();
        mWebView.setWebChromeClient(fileChromeClient);
        mWebView.setWebViewClient(new PageWebViewClient());
        TitleBarUtil.setupWebView(mWebView, url);
        onLoadUrl(mWebView, url);
    }

    @OnClick({R.id.close_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                this.finish();
                break;
        }
    }

    protected void updateTitle(String webTitle) {
        if (mTitleView == null) {
            return;
        }
        // A fixed, non-empty title always wins over whatever the page reports.
        if (fixedTitle && title != null && !title.isEmpty()) {
            mTitleView.setText(title);
            return;
        }
        if (!TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(url) &&
                url.contains(webTitle)) {
            // 网页标题只是URL的一部分时，改用传入的标题
            webTitle = null;
        }
        // A null or empty page title falls back to the passed-in title, or to an empty string when
        // that is null too.
        mTitleView.setText(
                (webTitle == null || webTitle.isEmpty()) ? (title != null ? title : "")
                        : webTitle);
    }

    protected String getTitleText() {
        return mTitleView != null ? mTitleView.getText().toString() : "";
    }

    /**
     * Null or empty URLs are ignored, and a URL equal to the last entry is not added again. As a
     * result, the start and finish callbacks for one page leave a single entry.
     */
    protected void pushHistory(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        if (history.isEmpty() || !url.equals(history.get(history.size() - 1))) {
            history.add(url);
        }
    }

    protected String getPreviousUrl() {
        // Returns the entry before the latest one; for example, [A, B, C] gives B. With fewer than
        // two entries it returns null.
        return history != null && history.size() > 1
                ? history.get(history.size() - 2) : null;
    }

    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns handleUrl's result, which is always true, so WebView never follows a link by
            // itself; handleUrl decides whether and how the link loads.
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the request, so that page does not load.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The title is refreshed both when a page starts and when it finishes, because the
            // reported title can change between the two.
            updateTitle(view.getTitle());
            pushHistory(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The onPageLoaded hook runs before the title and history are updated and before the
            // progress bar is hidden.
            onPageLoaded(view, url);
            super.onPageFinished(view, url);
            updateTitle(view.getTitle());
            pushHistory(url);

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook for subclasses; initEvent calls it once with the initial URL after both clients
     * are installed.
     */
    protected void onLoadUrl(WebView webView, String url) {
        // 首次加载网页时回调
    }

    /**
     * Empty hook for subclasses, called from onPageFinished for each finished page.
     */
    protected void onPageLoaded(WebView webView, String url) {
        // 页面加载完成时回调
    }

    /**
     * Adds progress and title handling on top of the file-chooser client.
     */
    class chromeClient extends FileWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // 进度达到90%即隐藏进度栏
                if (newProgress < 90) {
                    // Example: progress 45 shows the bar at 45, while 90 or more hides it.
                    // onPageFinished also hides the bar in case no such update arrives.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                } else if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each received title goes through updateTitle, so the fixed-title and URL-part rules
            // apply to it.
            updateTitle(title);
        }
    }


    //----------------以下处理访问手机文件功能----------------
    private class FileWebChromeClient extends WebChromeClient {
        /**
         * Pending single-Uri callback set by openFileChooser, answered on the pre-LOLLIPOP branch.
         */
        private ValueCallback<Uri> filePathCallback;
        /**
         * Pending multi-Uri callback set by onShowFileChooser, answered on the LOLLIPOP-and-later
         * branch.
         */
        private ValueCallback<Uri[]> filePathCallbacks;

        /**
         * These request codes tell this client's results apart from other activity results.
         */
        private static final int FILE_CHOOSER_REQUEST_CODE_LEGACY = 22;
        private static final int FILE_CHOOSER_REQUEST_CODE = 33;

        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            // The branch depends on the running SDK version, so each callback type is answered
            // only on its matching side. A result with another request code, or with no pending
            // callback, is ignored, and each callback is cleared after one answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallbacks = null;
                }
            } else {
                if (requestCode == FILE_CHOOSER_REQUEST_CODE_LEGACY && filePathCallback != null) {
                    // A cancelled pick or missing data passes null, which tells the page that
                    // nothing was chosen.
                    Uri result = data == null || resultCode != Activity.RESULT_OK ?
                            null : data.getData();
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A still-pending callback is answered with null first, so the earlier request does
            // not stay open.
            if (this.filePathCallbacks != null) {
                this.filePathCallbacks.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
            this.filePathCallbacks = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            boolean result = true;
            try {
                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // If no app can handle the picker, the callback is dropped and false is returned.
                this.filePathCallbacks = null;
                result = false;
            }
            return result;
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            this.filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_REQUEST_CODE_LEGACY);
        }

        protected void openFileChooser(ValueCallback callback, String acceptType) {
            this.filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_REQUEST_CODE_LEGACY);
        }

        protected void openFileChooser(ValueCallback<Uri> callback) {
            this.filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_REQUEST_CODE_LEGACY);
        }
    }

    /**
     * Set in initEvent and null before that, which onActivityResult checks for.
     */
    private FileWebChromeClient fileChromeClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileChromeClient != null) {
            fileChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }
    //----------------以上处理访问手机文件功能----------------

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            // pauseTimers and resumeTimers act on JavaScript timers for every WebView in the
            // process, not only this one.
            mWebView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroys the web view, so it must not be used after this point.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Web back navigation is used only when hasBack was passed and the view has history.
        // Otherwise the activity handles back in the normal way.
        if (hasBack && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected boolean handleUrl(WebView view, String url) {
        boolean isOtherScheme = url == null || !url.contains("://");
        if (!isOtherScheme) {
            String scheme = url.substring(0, url.indexOf("://"));
            isOtherScheme = scheme.isEmpty()
                    || !scheme.matches("^[A-Za-z0-9]+$") // 格式不正确
                    || "http".equals(scheme.toLowerCase())
                    || "https".equals(scheme.toLowerCase());
        }
        if (url != null) {
            if (isOtherScheme) {
                // http(s)或无法识别协议的链接在WebView内加载，微信支付页需带上Referer一并请求
                if (url.startsWith("https://wx.tenpay.com")) {
                    // The Referer is the history entry before the latest one, and this page is
                    // loaded only when such an entry exists.
                    String referer = getPreviousUrl();
                    if (referer != null) {
                        Map<String, String> additionalHttpHeaders = new HashMap<>();
                        additionalHttpHeaders.put("Referer", referer);
                        view.loadUrl(url, additionalHttpHeaders);
                    }
                } else {
                    view.loadUrl(url);
                }
            } else {
                // Only these two prefixes are opened with an ACTION_VIEW intent for another app,
                // and a launch failure is caught and printed. Other non-web schemes are taken with
                // no action.
                if (url.startsWith("weixin://wap/pay?prepayid")
                        || url.startsWith("alipays://platformapi/startApp")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        // Always true: every URL, including null, counts as handled here.
        return true;
    }
}
