/*
 * Contract for a video recorder whose start, stop and cancel each report their outcome through an
 * AsyncResult.
 */
package app.camera.record;

import app.camera.sdk.core.record.config.RecordConfig;

/**
 * 录像器：开始、停止、取消录像，结果以 {@link AsyncResult} 返回。
 */
public interface Recorder {

    AsyncResult<RecordResult> start(RecordConfig config, String fileName);

    AsyncResult<RecordResult> stop();

    AsyncResult<RecordResult> cancel();

    boolean isRecording();
}
