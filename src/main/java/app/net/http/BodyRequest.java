package app.net.http;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * A request with a form body (POST, PUT, PATCH, DELETE): the config's default params and the
 * request's params are sent as form fields.
 */
public class BodyRequest extends PendingResult<BodyRequest> {

    public BodyRequest(RequestFactory factory, String method, String url) {
        super(factory, method, url);
    }

    @Override
    public boolean hasBody() {
        return true;
    }

    @Override
    public Call buildCall() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : factory.getClient().getDefaultParams().entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        okhttp3.Request base = getRequest();
        okhttp3.Request request = base.newBuilder()
                .method(method, form.build())
                .tag(RequestTag.class, new RequestTag(factory.getClient().getLogFormatter().OooO00o(base.url(), requestBuilder.getTag())))
                .build();
        return factory.getConfig().newCall(request);
    }
}
