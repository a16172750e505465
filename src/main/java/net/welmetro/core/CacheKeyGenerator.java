/*
 * Forwards the HTTP connector's events for one RequestTask to its session's ResponseListener, and
 * stops once the task is cancelled or the session is marked done. The response code step stores
 * cookies when they are enabled and records the content length used as the total for every later
 * chunk. The finish step claims the session's done flag, which DelegateTask.cancel also claims, so
 * only one finish reaches the listener.
 */
package net.welmetro.core;

import anet.channel.RequestCb;
import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpHelper;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cookie.CookieManager;

import java.util.List;
import java.util.Map;

/**
 * Passes the HTTP connector's events of a {@link RequestTask} to its session's listener, storing the
 * cookies the response sets; nothing is passed once the task is cancelled or the request finished.
 */
public class CacheKeyGenerator implements RequestCb {
    public final RequestTask task;
    /**
     * Stays 0 until onResponseCode sets it from the headers, then goes with each chunk as its
     * total.
     */
    public int contentLength = 0;

    public CacheKeyGenerator(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        if (task.cancelled || task.session.done.get()) {
            return;
        }
        if (task.session.config.isCookieEnabled()) {
            CookieManager.setCookie(task.session.config.getUrlString(), headers);
        }
        contentLength = HttpHelper.parseContentLength(headers);
        task.session.callback.onResponseCode(code, headers);
    }

    @Override
    public void onDataReceive(ByteArray data, boolean finished) {
        if (task.cancelled || task.session.done.get()) {
            return;
        }
        // sendCount is post-incremented, so the first chunk gets index 0, the second 1, and so on.
        task.session.callback.onData(task.sendCount++, contentLength, data);
    }

    @Override
    public void onFinish(int code, String msg, RequestStatistic rs) {
        // compareAndSet lets only the first of finish or cancel report. Whichever comes second
        // returns without calling the listener.
        if (task.cancelled || !task.session.done.compareAndSet(false, true)) {
            return;
        }
        task.session.callback.onFinish(new DefaultFinishEvent(code, msg, rs));
    }
}
