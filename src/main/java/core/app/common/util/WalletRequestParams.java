package core.app.common.util;

import android.text.TextUtils;

import com.example.chaoyun.WrapperApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the headers of a request to the backend: "device-type" (android) and, once logged in,
 * "token" with the login token held in WrapperApplication.appToken.
 */
public class WalletRequestParams {

    public Map<String, String> build() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("device-type", "android");
        if (!TextUtils.isEmpty(WrapperApplication.appToken)) {
            headers.put("token", WrapperApplication.appToken);
        }
        return headers;
    }

    public Map<String, String> getParams() {
        return build();
    }

    public Map<String, String> create() {
        return build();
    }
}
