// Stand-in for WeBank's wehttp2 logging interceptor (com.webank.mbank.wehttp2.WeLog): logs each
// request and reply line (NONE, HEADERS or BODY) through a printer.
package com.webank.mbank.wehttp2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WeLog implements Interceptor {

    public enum Level {
        NONE, HEADERS, BODY
    }

    /** Builds the tag put before each line of a request. */
    public interface OooO0O0 {
        String OooO00o(HttpUrl url, Object tag);
    }

    /** Prints one log line. */
    public interface OooO0OO {
        void log(String msg);
    }

    /** Default printer: standard output. */
    public static final OooO0OO OooO0oO = new OooO0OO() {
        @Override
        public void log(String msg) {
            System.out.println(msg);
        }
    };

    /** Whether the request tag goes before header lines. */
    public boolean OooO0O0;
    /** Whether cookies are logged. */
    public boolean logCookie;
    public OooO0OO OooO0OO_3 = OooO0oO;
    public Level OooO0o0 = Level.NONE;

    public void OooOOO(OooO0OO printer) {
        if (printer != null) {
            OooO0OO_3 = printer;
        }
    }

    public void OooOOO0(Level level) {
        if (level != null) {
            OooO0o0 = level;
        }
    }

    public void OooOO0(boolean logCookie) {
        this.logCookie = logCookie;
    }

    public void OooOO0O(boolean logTag) {
        this.OooO0O0 = logTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (OooO0o0 == Level.NONE) {
            return chain.proceed(request);
        }
        OooO0OO_3.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        OooO0OO_3.log("<-- " + response.code() + " " + response.request().url());
        if (OooO0o0 == Level.BODY && response.body() != null) {
            ResponseBody peek = response.peekBody(1024 * 64);
            OooO0OO_3.log(peek.string());
        }
        return response;
    }
}
