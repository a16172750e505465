package app.net.json;

/**
 * Result of a JsonPoster post, on the main thread.
 */
public interface JsonCallback {

    void onSuccess(String result);

    void onError(Exception e);
}
