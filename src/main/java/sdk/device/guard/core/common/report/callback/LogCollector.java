package sdk.device.guard.core.common.report.callback;

import org.json.JSONException;

/**
 * Receives a collected log (JSON) and says whether it was delivered.
 */
public interface LogCollector {
    boolean collectLog(String log) throws JSONException;
}
