/*
 * Sends one request taken from the session's config. run does nothing once cancelled; otherwise it
 * merges stored cookies into the Cookie header, records the time since the request started, and
 * hands the request off with a callback built from this task. cancel sets the flag and cancels the
 * stored handle if there is one.
 */
package net.welmetro.core;

import anetwork.channel.cookie.CookieManager;

import android.text.TextUtils;

import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.session.b;
import anet.channel.util.StringUtils;

/**
 * Sends a single request through the network SDK, adding cookies when enabled.
 */
public class RequestTask implements CancelableTask {
    public SessionContext session;
    public Request request;

    /**
     * Both fields are volatile so that a cancel on one thread is seen by run on another.
     */
    public volatile boolean cancelled = false;
    public volatile Cancelable cancelable = null;

    public int retryCount = 0;
    public int sendCount = 0;

    public RequestTask(SessionContext session) {
        this.session = session;
        this.request = session.config.getRequest();
    }

    @Override
    public void cancel() {
        cancelled = true;
        // If no handle has been stored yet, only the flag takes effect, and it stops run if run
        // has not yet passed its check.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        // fill cookies
        if (session.config.isCookieEnabled()) {
            String cookie = CookieManager.getCookie(session.config.getUrlString());
            if (!TextUtils.isEmpty(cookie)) {
                Request.Builder builder = request.newBuilder();
                String originCookie = request.getHeaders().get("Cookie");
                // An existing header "a=1" and a stored cookie "b=2" become "a=1; b=2"; with no
                // existing header only the stored cookie is used.
                cookie = !TextUtils.isEmpty(originCookie) ? StringUtils.concatString(originCookie, "; ", cookie) : cookie;
                builder.addHeader("Cookie", cookie);
                request = builder.build();
            }
        }
        request.a.degraded = 2;
        // Milliseconds between the request's start time and this send.
        request.a.sendBeforeTime = (System.currentTimeMillis() - request.a.reqStart);
        b.a(request, new CacheKeyGenerator(this));
    }
}
