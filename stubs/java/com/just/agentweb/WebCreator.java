// Stand-in for AgentWeb's WebCreator (com.just.agentweb, agentweb-core; not served): gives access
// to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;

    public WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
