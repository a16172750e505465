// Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb, agentweb-core; not served): gives
// the WebView's settings to adjust.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
