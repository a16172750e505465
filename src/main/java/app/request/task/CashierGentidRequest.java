/*
 * Request whose JSON body createRequestJson builds from the cashier and gentid names; it reports
 * version 5.0.0 instead of the inherited getVersion.
 */
package app.request.task;

import app.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台 gentid 接口请求
 */
public class CashierGentidRequest extends BaseRequest {

    @Override
    public JSONObject buildRequest() throws JSONException {
        return createRequestJson("cashier", "gentid");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
}
