package com.example.chaoyun.module.webview.ui;
import app.ui.base.fragment.BaseDialog;
import core.wrapper.base.util.CacheDirectory;
import app.core.ApiEndpoints;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.net.params.PermissionHelper;
import app.core.net.callback.CallbackHolder;
import app.util2.StringPair;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV3;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, CallbackHolder.Callback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {

    public static final String TO_USER_INDEX = "toUserIndex";
    public static final String SET_NEWS_EXTEND_LINK = "setNewsExtendLink";
    public static final String EVENT_OPEN_MAP = "openMap";
    public static final String SHOW_TUI_GUANG = "showTuiGuang";
    public AgentWeb agentWeb;
    public String currentUrl;
    public int loadState;
    public String webUserAgent;
    public ConfigsVo configsVo;
    public String lastUrl;
    public WebViewVo webViewVo;
    public int adCount;
    public boolean isVideoPlaying;
    public int currentCount;
    @BindView(R.id.ic_loading)
    public RelativeLayout ic_loading;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    @BindView(R.id.ll_rlght)
    public LinearLayout ll_rlght;
    @BindView(R.id.ll_wv_bottom)
    public LinearLayout ll_wv_bottom;
    public long lastAdTime;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public SupportMapFragment mapFragment;
    public TencentMap tencentMap;
    public int hitType;
    public BaseDialog progressDialog;
    public String pendingUrl;
    public FragmentManager fragmentManager;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    public boolean isLocated = false;
    public double latitude = 0.0;
    public double longitude = 0.0;

    private void initAgentWeb() {
        Map<String, String> header = new HashMap<>();
        header.put("referer", "https://develop.app.example");
        // 自定义H5信息发送到服务端
        Map<String, String> extras = new HashMap<>();
        extras.put("appgps", String.format("%1$s,%2$s", longitude, latitude));
        agentWeb = AgentWeb.with(this)//传入activity
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        WebSettings webSettings = iAgentWebSettings.getWebSettings();
                        if (!TextUtils.isEmpty(getCurrentUrl(WebViewActivity.this)) && !getCurrentUrl(WebViewActivity.this).startsWith("http")) {
                            webSettings.setTextZoom(250);
                        }
                        webSettings.setDatabaseEnabled(true);
                        webSettings.setGeolocationEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webSettings.setGeolocationDatabasePath(WebViewActivity.this.getApplicationContext().getDir("database",
                                Context.MODE_PRIVATE).getPath());
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webSettings.setGeolocationEnabled(true);
                        String UserAgent = webSettings.getUserAgentString() + "app-framework-model-2 isapp_super_cloud_app access_login not_navigation";
                        appendUserAgent(WebViewActivity.this, UserAgent);
                        String userAgent = checkScheme(WebViewActivity.this, getCurrentUrl(WebViewActivity.this)) ? getUserAgent(WebViewActivity.this) : buildUserAgent(WebViewActivity.this, UserAgent);
                        Log.i("zhagent", "最终 " + userAgent);
                        webSettings.setUserAgentString(userAgent);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
                        webSettings.setBuiltInZoomControls(true);
                        //增加支持缩放
                        webSettings.setSupportZoom(true);
                        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
                        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                        int mDensity = mDisplayMetrics.densityDpi;
                        String s = "densityDpi = " + mDensity;
                        if (mDensity == 240) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else if (mDensity == 160) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        } else if (mDensity == 120) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        }
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        return iAgentWebSettings;
                    }
                }).setWebChromeClient(new    com.just.agentweb.WebChromeClient() {
            @Override
            public void onHideCustomView() {
                triggerLoad(WebViewActivity.this);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!title.contains("http")) {
                    tvTitleCenter.setText(title);
                } else {
                    tvTitleCenter.setText("");
                }
                getShareData(WebViewActivity.this).title = title;
                getShareData(WebViewActivity.this).describe = "";
                getTags(WebViewActivity.this).clear();

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                triggerLoad(WebViewActivity.this);
                super.onShowCustomView(view, callback);
            }
        }).setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getShareData(WebViewActivity.this).url = url;
                getShareData(WebViewActivity.this).describe = "";
                Log.i("zhbpay", "加载完毕" + url);
                Log.i("webback", view.canGoBack() + " 尼玛 " + view.canGoForward());

                if (isFullScreen(WebViewActivity.this) || getPageType(WebViewActivity.this) == 2) {
                    if (view.canGoBack() && ll_wv_bottom.getVisibility() == View.GONE) {
                        ll_wv_bottom.setVisibility(View.VISIBLE);
                    }
                    WebViewActivity.this.ll_rlght.setSelected(view.canGoForward());
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ic_loading.setVisibility(View.GONE);
                    }
                }, 600);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                WebSettings mWebSettings = view.getSettings();
                String useAgent = mWebSettings.getUserAgentString();
                boolean checkScheme = checkScheme(WebViewActivity.this, url);
                if (checkScheme) {
                    if (!useAgent.equals(getUserAgent(WebViewActivity.this))) {
                        mWebSettings.setUserAgentString(getUserAgent(WebViewActivity.this));
                        view.loadUrl(url);
                        Log.i("zhagent", "不包含 " + mWebSettings.getUserAgentString());

                    }
                } else {
                    if (!useAgent.contains("app-framework-model-2")) {
                        String UserAgentText = useAgent + "app-framework-model-2 isapp_super_cloud_app access_login app_share_select not_navigation";
                        String NewUserAgent = buildUserAgent(WebViewActivity.this, UserAgentText);
                        Log.i("zhagent", "最终 " + NewUserAgent);
                        mWebSettings.setUserAgentString(NewUserAgent);
                        view.loadUrl(url);
                    }

                }

                Log.i("zhburl", "" + url);

                if (getBannerView(WebViewActivity.this) != null) {
                    getBannerView(WebViewActivity.this).destroy();
                }
                if (getAdView(WebViewActivity.this) != null) {
                    getAdView(WebViewActivity.this).close();
                }

                if (url.contains("weixin://wap/pay")) {//微信
                    Log.i("zhbpay", "微信支付拦截成功");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if (url.contains("mclient.alipay.com")) {
                    Log.i("zhbpay", "支付宝支付");

                    PayTask task = new PayTask(WebViewActivity.getActivity(WebViewActivity.this));
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final StringPair result) {
                            Log.i("zhbalipay", result.getValue());
                            String resCode = result.getValue();
                            final String url = result.getName();
                            if (!TextUtils.isEmpty(url) && resCode.equals("9000")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("zhbpay", "支付宝支付结果");
                                        view.loadUrl(url);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.goBack();
                                    }
                                });

                            }


                        }
                    });
                    if (!isIntercepted) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    Log.i("zhbpay", "拦截成功");
                    return true;
                } else {
                    Log.i("zhbpay", "没有支付 正常URl");
                }

                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    boolean status = false;
                    for (int i = 0; i < getSchemeVo(WebViewActivity.this).data.size(); i++) {
                        if (!status) {
                            if (url.contains(getSchemeVo(WebViewActivity.this).data.get(i).android_scheme)) {
                                status = true;
                            } else {
                                status = false;
                            }
                        }
                    }

                    if (status && isAdEnabled(WebViewActivity.this)) {

                        setCancelled(WebViewActivity.this, false);
                        return true;
                    }

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    getShareData(WebViewActivity.this).url = url;
                    getShareData(WebViewActivity.this).describe = "";
                    return super.shouldOverrideUrlLoading(view, request);
                }

                setCancelled(WebViewActivity.this, true);
                // 跳转到APP中
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                String str = "";
                List<ResolveInfo> resolveInfoes = getPackageManager().queryIntentActivities(intent, 0);
                for (int i = 0; i < getSchemeVo(WebViewActivity.this).data.size(); i++) {
                    if (url.contains(getSchemeVo(WebViewActivity.this).data.get(i).android_scheme)) {
                        str = getSchemeVo(WebViewActivity.this).data.get(i).app_name;
                        break;
                    }
                }
                if (resolveInfoes.isEmpty()) {
                    showToastMessage2(WebViewActivity.this, "请先安装" + str + "APP");
                } else {
                    startActivity(intent);
                }
                return true;

            }

        })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .additionalHttpHeader(currentUrl, extras).createAgentWeb()//
                .go(currentUrl);


        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.startsWith("http")) {
            agentWeb.getUrlLoader().loadDataWithBaseURL(ApiEndpoints.baseUrl, currentUrl, "text/html;", "charset=UTF-8", null);
        }
        agentWeb.getJsInterfaceHolder().addJavaObject("valrabex_app", new AgentHolder(this, agentWeb));
        agentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView webView = (WebView) view;
                WebView.HitTestResult result = webView.getHitTestResult();
                Log.i("webimg", "type=" + result.getType() + " extra=" + result.getExtra());
                if (null == result)
                    return false;
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE: // 处理长按事件需要的操作
                        Log.i("webimg", result.getExtra());
                        setShareText(WebViewActivity.this, result.getExtra());
                        PermissionHelper.requestPermissions(getPackageManager(), 40, WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                        break;
                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                        return false;
                    default:
                        break;
                }
                return true;
            }
        });
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 腾讯地图-SDK-定位-初始化
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(mActivity);
        // 设置坐标系类型
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // 设置使用GPS，在GPS可用时会触发GPS请求。
        locationRequest.setAllowGPS(true);
        // 设置定位周期（位置监听器回调周期）为3s
        locationRequest.setInterval(3000);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void downloadAndPlayVideo(final VideoLink adLink) {
        CacheDirectory.getInstance().download(adLink.ad_link, new CacheDirectory.DownloadCallback() {
            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(WebViewActivity.this, getString(R.string.s_advertising_exception));
                    }
                });

                if (getProgressDialog(WebViewActivity.this) != null && getProgressDialog(WebViewActivity.this).isShowing()) {
                    getProgressDialog(WebViewActivity.this).dismiss();
                }

            }

            @Override
            public void onDownloadSuccess(String path) {
                startActivityForResult(VideoViewActivityV3.buildIntent(getHostActivity(WebViewActivity.this), path, adLink, getWebParameter(WebViewActivity.this)), 53);
                if (getProgressDialog(WebViewActivity.this) != null && getProgressDialog(WebViewActivity.this).isShowing()) {
                    getProgressDialog(WebViewActivity.this).dismiss();
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.i("zhbvideo", "进度=" + progress);
            }
        });
    }


    private void reportAdOpen(boolean isClick) {
        String tag = "";
        if (WrapperApplication.getUserInfoVo() != null) {
            tag = String.format("%1$s%2$s%3$s", WrapperApplication.getUserInfoVo().phone, isClick ? "open" : "callback", lastAdTime);
        }
        logMessage("tag=" + tag);
        presenter.postData("https://log.app.example/api/message/ad_open.html", new WalletRequestParams().build(),
                new ResponseParser().put("tag", tag).build(), BaseVo.class);
    }

    private void reportAdError(String msg) {
        logMessage("广告接口异常，请稍后再试");
        //广告异常时上传错误信息到服务器
        presenter.setNeedDialog(false);
        presenter.postData("https://log.app.example/api/message/post_errmsg.html", new WalletRequestParams().build(),
                new ResponseParser()
                        .put("content", msg)
                        .put("tag", "jili_ad")
                        .put("app_name", getString(R.string.app_name))
                        .build(), BaseVo.class);
    }
}
