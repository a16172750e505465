/*
 * Builds an OkHttp Call for a request without a body. It takes the URL from getRequest(), sets the
 * method with a null body, and attaches a RequestTag built from the log formatter's label for that
 * URL. The call is then created on the shared client.
 */
package app.net.http;

import okhttp3.Call;
import okhttp3.HttpUrl;

public class GetRequestBuilder extends PendingResult<GetRequestBuilder> {

    public GetRequestBuilder(RequestFactory taskPoster, String method, String url) {
        super(taskPoster, method, url);
    }

    @Override
    public Call buildCall() {
        HttpUrl httpUrl = getRequest().url();
        requestBuilder.url(httpUrl)
                .method(method, null)
                .tag(RequestTag.class, new RequestTag(HttpHolder.getConfig().getLogFormatter().OooO00o(httpUrl, requestBuilder.getTag())));
        return HttpHolder.getClient().newCall(requestBuilder.build());
    }

}
