/*
 * Builds recording results: success wraps the config and output path in a RecordResult, while
 * failure carries no value.
 */
package app.camera.record;

import app.camera.sdk.core.record.config.RecordConfig;

/**
 * {@link AsyncResult} 的工厂方法。
 */
public class AsyncResults {

    public static AsyncResult<RecordResult> success(RecordConfig config, String path) {
        return new AsyncResult<>(true, new RecordResult(config, path));
    }

    public static AsyncResult<RecordResult> failure() {
        return new AsyncResult<>(false, null);
    }
}
