/*
 * Builds the stat upload request: an action of type sdkstat with method upload, sent under
 * BaseRequest's api version 4.9.0.
 */
package app.request.task;

import app.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计记录上报请求
 */
public class BasicStatSender extends BaseRequest {
    @Override
    public JSONObject buildRequest() throws JSONException {
        return createRequestJson("sdkstat", "upload");
    }
}
