// Stand-in for AgentWeb (com.just.agentweb, agentweb-core; not served): a thin holder of an
// android.webkit.WebView that does the real work.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final JsAccessEntrace jsAccessEntrace;

    public AgentWeb(WebView webView) {
        this.webView = webView;
        this.webCreator = new WebCreator(webView);
        this.jsAccessEntrace = new JsAccessEntrace(webView);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    /** Starts building a page inside activity. */
    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Back steps through the page history first; true when the key was used that way. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** How strictly JavaScript objects are checked; the platform WebView decides here. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public class JsInterfaceHolder {
        /** Makes object callable from the page's JavaScript as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onDestroy() {
            webView.stopLoading();
            webView.destroy();
        }
    }

    /**
     * Collects where the page goes and how it is set up; go(url) builds the WebView, puts it in
     * its parent and loads the url.
     */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;
        private final Map<String, String> headers = new HashMap<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Does nothing here, while the real builder adds a progress indicator above the page.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The type is ignored here, while the real library uses it when checking objects added as
         * JavaScript interfaces.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        /** Extra request headers sent with the first load. */
        public AgentBuilder additionalHttpHeader(String url, Map<String, String> extraHeaders) {
            // The url argument is ignored, so all headers go into one map that only the load in go
            // uses, while the real library keeps headers per url.
            if (extraHeaders != null) {
                headers.putAll(extraHeaders);
            }
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            (settings != null ? settings : new AgentWebSettingsImpl()).toSetting(webView);
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            webView.setWebViewClient(webViewClient != null ? webViewClient : new android.webkit.WebViewClient());
            if (parent != null) {
                parent.addView(webView, layoutParams);
            }
            if (url != null && (url.startsWith("http") || url.startsWith("file"))) {
                webView.loadUrl(url, headers);
            }
            return new AgentWeb(webView);
        }
    }
}
