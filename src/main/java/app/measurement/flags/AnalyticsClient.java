/*
 * Encodes a batch as a URL-encoded form body on the caller's thread, then posts it over HTTP on
 * the network thread. The status, headers, response body or IOException are handed back through a
 * NetworkCompletionTask posted to the scheduler thread. The connection is always disconnected
 * afterwards.
 */
package app.measurement.flags;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Posts a batch to the upload url on the network thread and hands the answer to the callback on
 * the scheduler thread. The batch travels as a form: app_id and batch (the encoded batch in
 * URL-safe Base64).
 */
public final class AnalyticsClient extends InitializableComponent {

    public AnalyticsClient(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void upload(String url, String appId, byte[] batch, NetworkCallback callback) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line breaks,
        // so the encoded batch needs no further escaping in the form. String.valueOf sends a null
        // appId as the text "null".
        byte[] body = ("app_id=" + URLEncoder.encode(String.valueOf(appId), StandardCharsets.UTF_8)
                + "&batch=" + Base64.encodeToString(batch, Base64.NO_WRAP | Base64.URL_SAFE)).getBytes(StandardCharsets.UTF_8);
        getScheduler().postNetwork(() -> send(url, appId, body, callback));
    }

    private void send(String url, String appId, byte[] body, NetworkCallback callback) {
        // Stays 0 and headers stay null when the IOException comes before a response code is read,
        // so the callback can tell that no answer arrived.
        int status = 0;
        Map<String, List<String>> headers = null;
        HttpURLConnection connection = null;
        try {
            NetworkClient network = appComponent.getNetworkClient();
            connection = network.openConnection(new URL(url));
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The declared length must equal the bytes written; the whole body is written in one
            // call below, so they match and the body streams without buffering.
            connection.setFixedLengthStreamingMode(body.length);
            connection.connect();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            status = connection.getResponseCode();
            headers = connection.getHeaderFields();
            byte[] response = NetworkClient.accessReadResponse(network, connection);
            // Completion is posted back to the scheduler rather than run here, so the callback
            // never runs on the network thread.
            getScheduler().post(new NetworkCompletionTask(appId, callback, status, null, response, headers, null));
        } catch (IOException e) {
            // Status and headers keep whatever was read before the failure, for example a real
            // response code when reading the body throws.
            getScheduler().post(new NetworkCompletionTask(appId, callback, status, e, null, headers, null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
