// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, agentweb-core; not served): the
// platform's WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
