// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb, agentweb-core; not served): cookies
// for the pages, through the platform's CookieManager.
package com.just.agentweb;

import android.webkit.CookieManager;

public class AgentWebConfig {

    /** Sets one "name=value" cookie for url. */
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
