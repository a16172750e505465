/*
 * A network interceptor that, at HEADERS or BODY level, prints each Cookie request header through
 * the shared WeLog printer and then passes the request on unchanged.
 */
package app.net.http;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.webank.mbank.wehttp2.WeLog;

import java.io.IOException;

public class LogInterceptor implements Interceptor {

    public WeLog log;

    public LogInterceptor(WeLog log) {
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 仅在HEADERS或BODY级别打印请求中的Cookie头
        if (log.OooO0o0 == WeLog.Level.HEADERS
                || log.OooO0o0 == WeLog.Level.BODY) {
            Request req = chain.request();
            Headers requestHeaders = req.headers();
            for (int i = 0; i < requestHeaders.size(); i++) {
                String key = requestHeaders.name(i);
                // Header names are compared case-sensitively, so only headers named exactly
                // "Cookie" are printed.
                if ("Cookie".equals(key)) {
                    String tag = "";
                    RequestTag requestTag = req.tag(RequestTag.class);
                    // The prefix is added only when log.OooO0O0 is true and the request carries a
                    // RequestTag; otherwise the line has no prefix.
                    if (log.OooO0O0 && requestTag != null) {
                        tag = requestTag.getPrefix();
                    }
                    log.OooO0OO_3.log(tag + requestHeaders.name(i) + ":" + requestHeaders.value(i));
                }
            }
        }
        return chain.proceed(chain.request());
    }
}
