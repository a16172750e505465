/*
 * Stores HTTP cookies in the Android WebView cookie jar, so they are shared with WebViews and are
 * not held in this object. Saving writes each cookie under the request URL and then flushes;
 * reading reparses the jar's joined string for that URL.
 */
package app.net.http;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:
 * 基于webview管理的cookie持久化
 */
public class PersistentCookieStore implements ClearableCookieStore {
    public Context context;

    public PersistentCookieStore(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("ctx 不能为null");
        }
        this.context = ctx;
        // Must run before saveCookies, because CookieSyncManager.getInstance() there fails unless
        // an instance was created.
        CookieSyncManager.createInstance(ctx.getApplicationContext());
        CookieManager.getInstance();
    }


    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {

        // A null or empty list returns without touching the jar or syncing.
        if (cookies == null || cookies.size() == 0) {
            return;
        }
        for (int i = 0; i < cookies.size(); i++) {
            CookieManager.getInstance().setCookie(url.toString(), cookies.get(i).toString());
        }
        CookieSyncManager.getInstance().sync();


    }


    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {

        String cookie = CookieManager.getInstance().getCookie(url.toString());

        if (cookie != null) {
            // The jar returns pairs such as "a=1; b=2". Each piece is parsed against the URL, and
            // pieces that Cookie.parse rejects are dropped.
            String[] strCookies = cookie.split(";");
            List<Cookie> cookies = new ArrayList<>();
            for (String str :
                    strCookies) {
                if (str != null) {
                    Cookie cookie2 = Cookie.parse(url, str);
                    if (cookie2 != null) {
                        cookies.add(cookie2);
                    }
                }

            }
            return cookies;
        }

        return Collections.emptyList();
    }


    @Override
    public void clearAll() {
        CookieManager.getInstance().removeAllCookie();
    }


}
