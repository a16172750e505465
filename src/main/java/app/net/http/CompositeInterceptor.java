/*
 * An OkHttp interceptor that asks a list of handlers to answer a request, newest handler first.
 * The first non-null Response is returned and the real network call is skipped. When no handler
 * answers, the chain proceeds normally. CachedResponseInterceptor is a base handler: it checks
 * whether a request matches and, if so, returns a local 200 response built from a cached response,
 * a custom body, or loaded data serialized to JSON.
 */
package app.net.http;

import app.net.json.JsonHelper;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 组合拦截器，从后往前依次交给各个处理器，第一个返回非空响应的处理器生效
 */
public class CompositeInterceptor implements Interceptor {
    public List<ChainHandler> interceptors;

    public CompositeInterceptor(){
        interceptors = new ArrayList<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (interceptors.size() != 0) {
            // Iterates from the end so the most recently added handler is asked first; with
            // handlers [A, B], B runs before A.
            for (int i = interceptors.size() - 1; i >= 0; --i) {
                Response response = interceptors.get(i).handle(chain);
                if (response != null) {
                    return response;
                }
            }
        }
        // Reached when the list is empty or every handler returned null.
        return chain.proceed(chain.request());
    }

    public CompositeInterceptor addInterceptor(ChainHandler chainHandler) {
        // contains uses equals, so null and a handler equal to one already present are both
        // ignored.
        if (chainHandler != null && !interceptors.contains(chainHandler)) {
            interceptors.add(chainHandler);
        }
        return this;
    }

    public CompositeInterceptor clearInterceptors() {
        interceptors.clear();
        return this;
    }

    public CompositeInterceptor removeInterceptor(ChainHandler chainHandler) {
        if (chainHandler != null && interceptors.contains(chainHandler)) {
            interceptors.remove(chainHandler);
        }
        return this;
    }

    /**
     * Returning null means the handler declines; any non-null response stops the chain before the
     * network.
     */
    public interface ChainHandler {
        Response handle(Chain chain);
    }

    /**
     * 请求匹配时直接返回本地构造的响应，不再发出网络请求
     */
    public static abstract class CachedResponseInterceptor<T> implements ChainHandler {

        public abstract String getHostSuffix();

        public boolean matchesRequest(HttpUrl url, Request request) {
            return false;
        }

        public boolean matchesHost(String host) {
            return false;
        }

        public ResponseBody buildBody(Request request) {
            return null;
        }

        @Override
        public Response handle(Chain chain) {
            Request request = chain.request();
            HttpUrl urlToMatch = request.url();
            // Three checks run in order, stopping at the first true one: matchesRequest, then
            // matchesHost, then the host suffix.
            boolean match = matchesRequest(urlToMatch, request);
            if (!match) {
                match = matchesHost(request.url().host());
            }
            if (!match) {
                String suffix = getHostSuffix();
                if (suffix != null) {
                    // An empty suffix never matches, even though endsWith("") is true for every
                    // host.
                    match = urlToMatch.host().endsWith(suffix) && !suffix.equals("");
                }
            }
            if (match) {
                // A non-null result from getCachedResponse is returned as is, and the builder
                // below is not used.
                Response response = getCachedResponse(request);
                if (response == null) {
                    Response.Builder builder = new Response.Builder()
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("ok")
                            .request(request);
                    // buildBody takes precedence; data is loaded and serialized only when it
                    // returns null.
                    ResponseBody body = buildBody(request);
                    if (body == null) {
                        JsonHelper jsonHelper = new JsonHelper();
                        T data = loadData(request);
                        String content;
                        if (data instanceof String) {
                            content = (String) data; // 字符串直接作为响应内容，无需再经过 object -----> json
                        } else {
                            content = jsonHelper.toJson(data);
                        }
                        // The body is always labelled as UTF-8 JSON, including when a String was
                        // passed through unchanged.
                        body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                    }
                    response = builder.body(body).build();
                }
                return response;
            }
            return null;
        }

        public Response getCachedResponse(Request request) {
            return null;
        }

        public abstract T loadData(Request request);
    }

}
