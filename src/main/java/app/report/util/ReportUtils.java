package app.report.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用的小工具。
 */
public final class ReportUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The class and message of the throwable, or "" for null. */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getClass().getName() + ": " + e.getMessage();
    }

    /**
     * The log parameters for BugTrackMessageService.logCollect: the collected log JSON with the
     * os and the upload time added.
     */
    public static String toLogParams(String log) throws JSONException {
        JSONObject params = new JSONObject(log);
        params.put("os", "android");
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params.toString();
    }
}
