/*
 * Builds its JSON body through createRequestJson from the cashier and main names, and keeps the
 * inherited getVersion.
 */
package app.request.task;

import app.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台 main 接口请求
 */
public class CashierMainRequest extends BaseRequest {
    @Override
    public JSONObject buildRequest() throws JSONException {
        return createRequestJson("cashier" , "main");
    }
}
