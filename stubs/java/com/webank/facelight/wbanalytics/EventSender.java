/*
 * Stand-in for the WeBank face SDK's analytics uploader
 * (com.webank.facelight.wbanalytics.EventSender, not served): POSTs a batch of events as JSON to
 * the base URL of the given client and reports the reply through the WeReq callback.
 */
package com.webank.facelight.wbanalytics;

import analytics.device.TrackEvent;
import app.net.http.RequestFactory;

import com.google.gson.Gson;
import com.webank.mbank.wehttp2.WeReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventSender {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The server's answer to a batch. */
    public static class sendEventResponse {
        public String code;
        public String msg;
    }

    public static WeReq OooO00o(final RequestFactory client, final List<TrackEvent> events,
                                final WeReq.OooO00o<sendEventResponse> callback) {
        final WeReq req = new WeReq();
        req.future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                callback.OooO0OO(req);
                String url = client.ensureClient().baseUrl;
                try {
                    if (url == null) {
                        callback.OooO00o(req, WeReq.ErrType.LOCAL, -1, "no upload url", null);
                        return;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(new Gson().toJson(events).getBytes("UTF-8"));
                    }
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.OooO00o(req, WeReq.ErrType.SERVER, code, conn.getResponseMessage(), null);
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    callback.OooO0O0(req, new Gson().fromJson(body.toString("UTF-8"), sendEventResponse.class));
                } catch (IOException e) {
                    callback.OooO00o(req, WeReq.ErrType.LOCAL, -1, e.getMessage(), e);
                } catch (RuntimeException e) {
                    callback.OooO00o(req, WeReq.ErrType.LOCAL, -2, e.getMessage(), null);
                } finally {
                    callback.onFinish();
                }
            }
        });
        return req;
    }
}
