/*
 * Converts between the report models and the RPC data model. A request's params are merged into
 * bizData and then overlaid with its named fields, and its device id goes into deviceData. A null
 * RPC result stands for no answer and becomes a failed local result. Otherwise the fields are read
 * from the result's resultData map.
 */
package app.report.data.model;

import app.report.data.constants.ReportConstants;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps ReportRequest / ReportResult to and from the RPC data model.
 */
public class ReportConverter {
    public static DataReportRequest toDataRequest(ReportRequest request) {
        if (request == null) {
            return null;
        }
        DataReportRequest data = new DataReportRequest();
        data.os = "android";
        data.bizType = request.method;
        data.rpcVersion = request.version;
        data.bizData = new HashMap<>();
        if (request.params != null) {
            data.bizData.putAll(request.params);
        }
        // The named fields are put after the params, so a param with the same key, such as nonce,
        // is overwritten when the request field is non-null but kept when that field is null.
        put(data.bizData, "requestId", request.requestId);
        put(data.bizData, "nonce", request.nonce);
        put(data.bizData, "body", request.body);
        put(data.bizData, "signature", request.signature);
        put(data.bizData, "appKey", request.appKey);
        put(data.bizData, "timestamp", request.timestamp);
        data.deviceData = new HashMap<>();
        put(data.deviceData, "deviceId", request.deviceId);
        return data;
    }

    /** A null result (no answer in time) gives a failed local result. */
    public static ReportResult toReportResult(DataReportResult data) {
        ReportResult result = new ReportResult();
        if (data == null) {
            result.fromLocal = true;
            result.successFlag = "0";
            return result;
        }
        // The success flag becomes ReportConstants.SUCCESS_FLAG or "0", the same "0" that the
        // local failure case uses.
        result.successFlag = data.success ? ReportConstants.SUCCESS_FLAG : "0";
        result.resultCode = data.resultCode;
        // A missing resultData is treated as an empty map, so every lookup below gives null
        // instead of throwing.
        Map<String, String> values = data.resultData == null ? new HashMap<String, String>() : data.resultData;
        result.token = values.get("token");
        result.deviceId = values.get("deviceId");
        result.reportTime = values.get("reportTime");
        // description becomes "" only when the key is absent; a key that is present with a null
        // value still yields null.
        result.description = values.containsKey("description") ? values.get("description") : "";
        result.errorMessage = values.get("errorMessage");
        result.extraInfo = values.get("extraInfo");
        result.appId = values.get("appId");
        // errorCode is assigned only when the key is present, so otherwise it keeps whatever
        // ReportResult starts with, unlike the fields above, which become null.
        if (values.containsKey("errorCode")) {
            result.errorCode = values.get("errorCode");
        }
        return result;
    }

    /**
     * Null values are skipped, so this method never adds a null entry and never overwrites an
     * existing key with null.
     */
    public static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
