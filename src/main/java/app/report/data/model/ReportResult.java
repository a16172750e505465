/*
 * Holds a report outcome in the LogReporter format, with helpers that classify it.
 */
package app.report.data.model;

import app.report.data.constants.ReportConstants;
import app.report.util.ReportUtils;

public class ReportResult extends BaseResult {

    public static final int TYPE_LOCAL         = 1;
    public static final int TYPE_REMOTE        = 2;
    public static final int TYPE_APPKEY_ERROR  = 3;
    public static final String SUCCESS_CODE   = "SUCCESS";
    public static final String ERROR_APPKEY   = "APPKEY_ERROR";

    public String token;

    public String deviceId;

    /**
     * Report time
     */
    public String reportTime;

    public String successFlag;

    public String resultCode;

    /**
     * description of result
     */
    public String description = "";

    public String errorMessage;

    public String extraInfo;

    public String appId;

    public int getErrorType() {

        if(fromLocal) {
            // A local result counts as TYPE_LOCAL (1) only if it has a deviceId; without one it is
            // TYPE_REMOTE (2).
            return ReportUtils.isEmpty(deviceId) ? TYPE_REMOTE : TYPE_LOCAL;
        }
        // errorCode defaults to an empty string, so only an explicit APPKEY_ERROR gives type 3;
        // every other remote result is 2.
        if(ERROR_APPKEY.equals(this.errorCode)) {
            return TYPE_APPKEY_ERROR;
        } else {
            return TYPE_REMOTE;
        }
    }

    public boolean isSuccess() {

        // Only a successFlag of exactly "1" counts as success; null or any other text is failure.
        return ReportConstants.SUCCESS_FLAG.equals(successFlag);
    }

    public String getResultCode() {
        // A missing result code is reported as "0".
        return resultCode == null ? "0" : resultCode;
    }

}
