/*
 * Builds its JSON body from the sdkConfig and obtain names, and overrides getVersion to report
 * 5.0.0.
 */
package app.request.task;

import app.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 配置获取请求
 */
public class SdkConfigRequest extends BaseRequest {
    @Override
    public JSONObject buildRequest() throws JSONException {
        return createRequestJson("sdkConfig" , "obtain");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
}
