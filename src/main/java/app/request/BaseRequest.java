/*
 * Subclasses supply the action JSON through buildRequest and may override getVersion. send adds
 * bizcontext and data to that body and pairs it with an envelope built from the TidStore ids. It
 * encodes the pair, posts the raw bytes and unpacks the reply. The gateway url is read again from
 * manifest meta-data on each send, and a missing HOST fails before anything is posted.
 */
package app.request;

import app.tid.store.TidStore;
import app.util2.SdkLogger;
import sdk.app.core.constants.KeyConstants;
import sdk.biz.request.SdkRequest;
import sdk.config.SdkConstants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关请求：把请求体和信封打包成 Letter，POST 到网关（HOST 设置下的 mgw.htm），再解出应答的 Letter。
 */
public abstract class BaseRequest {
    /**
     * The same header name works both ways: the request sends "1" or "0" for the payload's gzip
     * state, and a reply header of "1" marks the answer as gzipped.
     */
    public static final String HEADER_GZIP = "msp-gzip";

    public abstract JSONObject buildRequest() throws JSONException;

    /**
     * Subclasses override this, and the value goes out as the envelope's api_version.
     */
    public String getVersion() {
        return "4.9.0";
    }

    /**
     * For ("sdkstat", "upload") this gives {"action":{"type":"sdkstat","method":"upload"}}.
     */
    public JSONObject createRequestJson(String type, String method) throws JSONException {
        JSONObject action = new JSONObject();
        action.put("type", type);
        action.put("method", method);
        JSONObject json = new JSONObject();
        json.put("action", action);
        return json;
    }

    public String buildEnvelope(Context context) throws JSONException {
        TidStore store = TidStore.getInstance(context);
        JSONObject envelope = new JSONObject();
        envelope.put("api_name", "com.alipay.mcpay");
        envelope.put("api_version", getVersion());
        envelope.put("sdk_version", SdkConstants.VERSION);
        // A null tid or client key is sent as an empty string, so both keys are always present in
        // the envelope.
        envelope.put("tid", store.getTid() == null ? "" : store.getTid());
        envelope.put("client_key", store.getClientKey() == null ? "" : store.getClientKey());
        return envelope.toString();
    }

    public Letter execute(SdkRequest sdkRequest, Context context) throws Exception {
        return send(sdkRequest, context, null);
    }

    /**
     * Sends the request, with data as its "data" field when given. Returns the answer, or null
     * when the gateway gave none.
     */
    public Letter send(SdkRequest sdkRequest, Context context, String data) throws Exception {
        JSONObject body = buildRequest();
        if (sdkRequest != null) {
            // bizcontext and data are put after buildRequest, so they replace any field of the
            // same name that the subclass set.
            body.put("bizcontext", sdkRequest.buildRequestBody("", ""));
        }
        if (data != null) {
            body.put("data", data);
        }
        LetterCodec codec = new LetterCodec(true);
        // One codec instance both encodes the request and unpacks the answer.
        Payload payload = codec.encodeLetter(new Letter(buildEnvelope(context), body.toString()), true, null);
        Payload answer = post(gatewayUrl(context), payload);
        // A null from post, meaning a non-200 reply, passes straight through as a null Letter
        // without unpacking.
        return answer == null ? null : codec.unpackLetter(answer, null);
    }

    public static String gatewayUrl(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String host = info.metaData == null ? null : info.metaData.getString("HOST");
        // isEmpty covers absent meta-data, an absent key and an empty value alike, and each fails
        // here with IllegalStateException rather than building a bad url.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalStateException("no HOST setting for the payment gateway");
        }
        // A HOST of x/y or x/y/ both give x/y/ followed by the gateway path, so exactly one slash
        // joins them.
        return (host.endsWith("/") ? host : host + "/") + KeyConstants.GATEWAY_PATH;
    }

    public static Payload post(String url, Payload payload) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read wait at most 15 seconds; a timeout surfaces as an exception
            // from send.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty(HEADER_GZIP, payload.isGzipped() ? "1" : "0");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload.getData());
            }
            // Any status other than 200, including other 2xx codes, is logged and turned into a
            // null answer.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SdkLogger.logNamed("mspl", "gateway answered " + conn.getResponseCode());
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                // The body is read in 4 KB chunks until read returns -1, so answers of any length
                // are collected whole.
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
            }
            // A missing gzip header counts as not gzipped, because only the exact value "1" sets
            // the flag.
            return new Payload("1".equals(conn.getHeaderField(HEADER_GZIP)), bos.toByteArray());
        } finally {
            // Disconnecting in finally releases the connection on the null return and on
            // exceptions as well.
            conn.disconnect();
        }
    }
}
