// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb, agentweb-core; not served): runs
// JavaScript in the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace implements QuickCallJs {
    private final WebView webView;

    public JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /** Runs the script in the page; the result is not returned. */
    @Override
    public void quickCallJs(String script) {
        webView.evaluateJavascript(script, null);
    }
}
