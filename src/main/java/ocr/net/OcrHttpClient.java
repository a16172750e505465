/*
 * Sends OCR cloud requests on a background pool and reports the results on the main thread. A Call
 * is built by get or post, optionally given a JSON body, and then enqueued. The worker resolves
 * relative urls against WeHttp's base url, sends the request, and parses a 2xx body with Gson into
 * the type argument of the callback's interface. The outcome is posted to the main looper as
 * either success or a SERVER or LOCAL failure, followed by onFinish, unless the request was
 * cancelled by then. init loads the hosts from manifest meta-data.
 */
package ocr.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.webank.mbank.wehttp2.WeReq;

import app.net.http.WeHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * OCR 云端的 HTTP 调用：在后台线程发 GET 或 JSON POST，把返回的 JSON 按回调的泛型参数解析，
 * 再在主线程回调。相对地址拼在 WeHttp 当前的 baseUrl 后面（SDK 初始化时按预览开关设为
 * {@link #previewUrl} 或 {@link #baseUrl}，登录失败时换到 baseUrl）；两者由 SDK 初始化时从应用配置读取。
 */
public class OcrHttpClient {

    /** 云端地址（以 / 结尾），未配置时请求以 LOCAL 错误结束。 */
    public static String baseUrl;

    /** 预览环境的云端地址（以 / 结尾），取应用 meta-data HOST_TEST。 */
    public static String previewUrl;

    /**
     * Cached pool: each enqueued call gets a worker thread, and idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    /** 从应用 meta-data HOST、HOST_TEST（本机的云端服务）读取云端地址。 */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            baseUrl = host(info, "HOST");
            previewUrl = host(info, "HOST_TEST");
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info both hosts are cleared, so relative urls fail in resolve
            // instead of using an earlier host.
            baseUrl = null;
            previewUrl = null;
        }
        // WeHttp gets the HOST value here. A null value makes every relative request end with a
        // LOCAL error.
        WeHttp.getConfig().setBaseUrl(baseUrl);
    }

    private static String host(ApplicationInfo info, String key) {
        String host = info.metaData == null ? null : info.metaData.getString(key);
        // A missing or empty value gives null. Otherwise a trailing slash is ensured, so a value
        // ending in "api" becomes "api/".
        return TextUtils.isEmpty(host) ? null : (host.endsWith("/") ? host : host + "/");
    }

    public Call get(String url) {
        return new Call("GET", url);
    }

    public Call post(String url) {
        return new Call("POST", url);
    }

    public static class Call {
        public final String method;
        public final String url;
        public String body;

        Call(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** 请求体，按 JSON 发送。 */
        public Call json(Object body) {
            // The body is serialized at once, so later changes to the object are not sent.
            this.body = GSON.toJson(body);
            return this;
        }

        /** 发出请求；回调在主线程执行。 */
        public <T> WeReq enqueue(final WeReq.OooO00o<T> callback) {
            // The handler is bound to the main looper, so callbacks run on the main thread
            // whichever thread calls enqueue.
            final Handler main = new Handler(Looper.getMainLooper());
            final WeReq req = new WeReq();
            // The callback receives the request object before any work is submitted.
            callback.OooO0OO(req);
            req.future = EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    T result = null;
                    WeReq.ErrType errType = null;
                    int code = 0;
                    String msg = null;
                    IOException error = null;
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
                        conn.setRequestMethod(method);
                        // Connect and read timeouts are 20 seconds each. A timeout throws an
                        // IOException and ends as LOCAL.
                        conn.setConnectTimeout(20000);
                        conn.setReadTimeout(20000);
                        // With a body, the connection switches to output mode and the UTF-8 JSON
                        // is written before the response code is read.
                        if (body != null) {
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                            try (OutputStream out = conn.getOutputStream()) {
                                out.write(body.getBytes(StandardCharsets.UTF_8));
                            }
                        }
                        code = conn.getResponseCode();
                        // Any non-2xx status, such as 404 or 500, ends as SERVER with the status
                        // line's message, and the body is not read.
                        if (code / 100 != 2) {
                            errType = WeReq.ErrType.SERVER;
                            msg = conn.getResponseMessage();
                        } else {
                            String text = read(conn.getInputStream());
                            // Parsing targets the callback's type argument. Malformed JSON throws
                            // a RuntimeException, which ends as LOCAL.
                            result = GSON.fromJson(text, responseType(callback));
                        }
                    } catch (IOException e) {
                        errType = WeReq.ErrType.LOCAL;
                        msg = e.getMessage();
                        error = e;
                    } catch (RuntimeException e) {
                        errType = WeReq.ErrType.LOCAL;
                        // error stays null here, so for parse failures the failure callback
                        // receives no exception object.
                        msg = "bad response: " + e.getMessage();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // These final copies let the main-thread runnable capture the outcome.
                    final T r = result;
                    final WeReq.ErrType et = errType;
                    final int c = code;
                    final String m = msg;
                    final IOException ioe = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A request cancelled before this runs gets no callback at all, not
                            // even onFinish.
                            if (req.isCanceled()) {
                                return;
                            }
                            if (et == null) {
                                callback.OooO0O0(req, r);
                            } else {
                                callback.OooO00o(req, et, c, m, ioe);
                            }
                            // onFinish follows both success and failure.
                            callback.onFinish();
                        }
                    });
                }
            });
            return req;
        }
    }

    static String resolve(String url) throws IOException {
        if (url == null) {
            throw new IOException("no request address");
        }
        // Absolute http and https urls are used as given, bypassing the base url.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = WeHttp.getConfig().baseUrl;
        // The check reads WeHttp's base url directly, so resolveUrl is only reached once a host is
        // configured.
        if (base == null) {
            throw new IOException("OCR cloud host is not configured");
        }
        return WeHttp.getConfig().resolveUrl(url);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads in 8 KB chunks until the stream ends, then decodes the whole body as UTF-8.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** 回调实现的 WeReq.OooO00o&lt;T&gt; 中的 T。 */
    static Type responseType(Object callback) {
        // Walks the callback's class and its superclasses, checking only the interfaces each one
        // declares directly. The first parameterized WeReq.OooO00o found supplies its type
        // argument.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == WeReq.OooO00o.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        // Without a type argument, for example with a raw implementation, Gson parses into generic
        // maps, lists and primitives.
        return Object.class;
    }
}
