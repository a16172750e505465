package com.webank.mbank.ocr.ui;

import app.sdk.common.log.Logger;
import ocr.sdk.config.FlagConfig;
import lib.ocr.core.base.ui.util.HomeKeyWatcher;
import lib.ocr.core.base.ui.util.StatusBarUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;

public class OcrProtocalActivity extends Activity {
    public static final String TAG = OcrProtocalActivity.class.getSimpleName();

    /**
     * Created in initProtocolView; the onPause and onResume null checks cover any lifecycle call
     * that comes before it exists.
     */
    public HomeKeyWatcher homeKeyWatcher;

    public WbCloudOcrSDK sdk;

    public LinearLayout backButton;

    public WebView webView;

    /**
     * Built in initProtocolView and read by configureWebView's final loadUrl, so it must be set
     * before configureWebView runs.
     */
    public String url;

    public static String getTag() {
        return TAG;
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void initProtocolView() {
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setOnHomePressedListener(new HomeKeyListener(sdk, this));
        String corpName = WbCloudOcrSDK.getInstance().getProtocolCorpName();
        Logger.d(TAG, "protocolCorpName=" + corpName);
        // "$$$" is turned into "|" so a single regex split can separate the parts; for example
        // "abc$$$3" becomes ["abc","3"], giving name abc and the Partner page. Without a second
        // part the Provider page is kept, and parts after the second are ignored.
        String tcorpName = corpName.replace("$$$", "|"); //匹配分隔符
        Logger.d(TAG, "after protocolCorpName=" + tcorpName);
        String[] tmp = tcorpName.split("\\|");
        String string = null;
        String currentCorpName = "Provider.html?name=";
        for (int i = 0; i < tmp.length; i++) {
            Logger.d(TAG, "tmp[" + i + "]=" + tmp[i]);
            if (i == 0) {
                string = tmp[0];
            } else if (i == 1) {
                if (tmp[1].equals("3")) {
                    currentCorpName = "Partner.html?name=";
                }
            }
        }
        // The preview flag picks which of the two base hosts is used; the page name and the first
        // corp-name part are then appended as they are.
        if (FlagConfig.getInstance().isPreviewFlag()) {
            url = "https://idav6.provider.example/s/h5/protocol";
        } else {
            url = "https://ida.provider.example/s/h5/protocol";
        }
        url += currentCorpName;
        url += string;
        Logger.d(TAG, "url=" + url);
        backButton = (LinearLayout) findViewById(R.id.wbcf_protocol_ocr_left_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OcrProtocalActivity.this.finish();
            }
        });

        // A failure finding or configuring the WebView is reported to the crash reporter instead
        // of crashing, but the page then never loads, because loading is the last step of
        // configureWebView.
        try {
            webView = (WebView) findViewById(R.id.wbcf_protocol_ocr_webview);
            webView.setBackgroundColor(0);
            configureWebView();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("webViewError" + e.toString()));

        }

    }

    private void setStatusBarColor() {
        int statusBarColor = getResources().getColor(R.color.wb_ocr_sdk_guide_bg);
        StatusBarUtil.setStatusBarColor(OcrProtocalActivity.this, statusBarColor);
    }

    /**
     * Expects webView and url to be set already; everything is configured before the single
     * loadUrl at the end.
     */
    public void configureWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4 is View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides the WebView
            // and its content from accessibility services.
            webView.setImportantForAccessibility(4);
        }
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d(getTag(), "onPageFinished");

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Logger.d(getTag(), "onPageStarted");

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(getTag(), url);
                if (url.startsWith("https://")) {
                    OcrProtocalActivity.loadPageUrl(OcrProtocalActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Logger.w(getTag(), "webview访问网址ssl证书无效！");
                handler.cancel();
            }

        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.d(TAG, "this phone SafeBrowsingEnabled=" + settings.getSafeBrowsingEnabled());
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setAppCachePath(getDir("appcache", 0).getPath());
        settings.setDatabasePath(getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Consuming the long click stops the WebView's default long-press behavior, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        loadUrl(url);
    }

    /**
     * Static entry point used by the anonymous WebViewClient to load a link into this activity's
     * WebView.
     */
    public static void loadPageUrl(OcrProtocalActivity activity, String url) {
        activity.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        Logger.d(TAG, "退出授权协议页面");
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        sdk = WbCloudOcrSDK.getInstance();
        setContentView(R.layout.wb_cloud_ocr_protocol_layout);
        setStatusBarColor();
        initProtocolView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "onDestroy");

    }

    @Override
    public void onPause() {
        Logger.d("TAG", "onPause");
        super.onPause();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }
    }

    @Override
    public void onStart() {
        Logger.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.i("TAG", "onStop");
        super.onStop();
    }

    /**
     * Bridges Home-key presses to the SDK: a press reports a cancellation to the result listener,
     * if there is one, and closes the page.
     */
    public static class HomeKeyListener implements HomeKeyWatcher.OnHomePressedListener {
        public WbCloudOcrSDK sdk;
        public Activity activity;

        public HomeKeyListener(WbCloudOcrSDK sdk, Activity activity) {
            this.sdk = sdk;
            this.activity = activity;
        }

        @Override
        public void onHomePressed() {
            Logger.w(getTag(), "onHomePressed");
            // A result listener is optional; without one the page is closed without reporting
            // anything.
            if (sdk.getResultListener() != null) {
                // Passes the code "200100" and a message to the listener's OooO00o before
                // finishing the activity.
                sdk.getResultListener().OooO00o("200100", "手机home键：用户授权中取消");
            }
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            Logger.w(getTag(), "onHomeLongPressed");
        }

    }
}
