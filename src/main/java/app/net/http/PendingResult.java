package app.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A request being set up through a RequestFactory: method, url (relative to the config's base
 * url) and query or form params, plus the config's default headers and params. buildCall makes
 * the call.
 *
 * @param <R> the concrete request type, returned by the setters
 */
public abstract class PendingResult<R extends PendingResult<R>> {

    /**
     * Request builder that remembers the tag set on it.
     */
    public static class TaggedBuilder extends Request.Builder {
        public Object tag;

        @Override
        public Request.Builder tag(Object tag) {
            this.tag = tag;
            return super.tag(tag);
        }

        public Object getTag() {
            return tag;
        }
    }

    public final RequestFactory factory;
    public final String method;
    public final String url;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final TaggedBuilder requestBuilder = new TaggedBuilder();

    public PendingResult(RequestFactory factory, String method, String url) {
        this.factory = factory;
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R param(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R header(String key, String value) {
        requestBuilder.header(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        requestBuilder.tag(tag);
        return (R) this;
    }

    /**
     * The request as far as it is set up: the resolved url (with the params as query for a
     * request without body) and the default headers.
     */
    public Request getRequest() {
        HttpConfig config = factory.getClient();
        HttpUrl.Builder urlBuilder = HttpUrl.get(config.resolveUrl(url)).newBuilder();
        if (!hasBody()) {
            for (Map.Entry<String, String> e : config.getDefaultParams().entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : config.getDefaultHeaders().entrySet()) {
            requestBuilder.header(e.getKey(), e.getValue());
        }
        return requestBuilder.url(urlBuilder.build()).build();
    }

    /**
     * Whether the params travel in a body rather than the query.
     */
    public boolean hasBody() {
        return false;
    }

    public abstract Call buildCall();
}
