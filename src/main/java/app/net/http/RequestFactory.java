package app.net.http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Creates request builders bound to this factory and cancels dispatched calls by tag.
 */
public class RequestFactory {

    /**
     * The Client.
     */
    public HttpConfig client;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Returns the client config, creating it on first use.
     *
     * @return the client
     */
    public HttpConfig ensureClient() {
        // Created on first use. Later calls return the same instance.
        if (client == null) {
            client = new HttpConfig();
        }
        return client;
    }

    /**
     * Get request 2.
     *
     * @param url the url
     * @return the request 2
     */
    public GetRequestBuilder get(String url) {
        return new GetRequestBuilder(this, "GET", url);
    }

    /**
     * Delete body request.
     *
     * @param url the url
     * @return the body request
     */
    public BodyRequest delete(String url) {
        return new BodyRequest(this, "DELETE", url);
    }

    /**
     * Head request 2.
     *
     * @param url the url
     * @return the request 2
     */
    public GetRequestBuilder head(String url) {
        return new GetRequestBuilder(this, "HEAD", url);
    }

    /**
     * Patch body request.
     *
     * @param url the url
     * @return the body request
     */
    public BodyRequest patch(String url) {
        return new BodyRequest(this, "PATCH", url);
    }

    /**
     * Post body request.
     *
     * @param url the url
     * @return the body request
     */
    public BodyRequest post(String url) {
        return new BodyRequest(this, "POST", url);
    }

    /**
     * Put body request.
     *
     * @param url the url
     * @return the body request
     */
    public BodyRequest put(String url) {
        return new BodyRequest(this, "PUT", url);
    }

    /**
     * A GET whose reply body is read as a file.
     *
     * @param url the url
     * @return the request
     */
    public GetRequestBuilder download(String url) {
        return new GetRequestBuilder(this, "GET", url);
    }

    /**
     * A POST with a form body.
     *
     * @param url the url
     * @return the body request
     */
    public BodyRequest request(String url) {
        return new BodyRequest(this, "POST", url);
    }

    /**
     * The client config, created on first use.
     *
     * @return the config
     */
    public HttpConfig getDefaultConfig() {
        return ensureClient();
    }

    /**
     * Cancels the calls with the given tag; a null tag cancels all calls.
     *
     * @param tag the tag
     */
    public void cancel(Object tag) {
        // A null tag cancels every call instead of matching none.
        if (tag == null) {
            getConfig().dispatcher().cancelAll();
            return;
        }
        // Both queued and running calls are scanned, so a tagged call is cancelled in either
        // state.
        cancelByTag(tag, ensureClient().getClient().dispatcher().queuedCalls());
        cancelByTag(tag, ensureClient().getClient().dispatcher().runningCalls());
    }

    private void cancelByTag(Object tag, List<Call> calls) {
        for (int i = 0; i < calls.size(); i++) {
            Call call = calls.get(i);
            // Matched by equals on the request tag, so untagged requests never match.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * Post to main.
     *
     * @param runnable the runnable
     */
    public static void postToMain(Runnable runnable) {
        // Null runnables are ignored rather than posted.
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Gets config.
     *
     * @return the config
     */
    public OkHttpClient getConfig() {

        return ensureClient().getClient();
    }

    /**
     * Gets client.
     *
     * @return the client
     */
    public HttpConfig getClient() {
        return ensureClient();
    }

}
