/*
 * Answers whether a recording is running, and queues stop or cancel on the given executor so they
 * run in order with other camera work. Neither call blocks. The outcome is only available through
 * stopResult.
 */
package camera.controller;

import app.camera.record.AsyncResult;
import app.camera.record.RecordResult;
import app.camera.record.Recorder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 录像控制的默认实现：停止和放弃都排到相机线程上执行，与其它相机操作保持顺序。
 */
public class DefaultPreviewController implements PreviewController {

    public final AsyncResult<RecordResult> startResult;
    public final Recorder recorder;
    public final ExecutorService executor;
    /**
     * Holds the future of the latest stop or release call. A later call replaces the earlier
     * future.
     */
    public Future<AsyncResult<RecordResult>> stopResult;

    public DefaultPreviewController(AsyncResult<RecordResult> startResult, Recorder recorder,
                                    ExecutorService executor) {
        this.startResult = startResult;
        this.recorder = recorder;
        this.executor = executor;
    }

    @Override
    public boolean isRunning() {
        // False when start failed, even if the recorder reports recording.
        return startResult.isSuccess() && recorder.isRecording();
    }

    @Override
    public void stop() {
        // Returns at once. recorder.stop() runs later on the executor thread.
        stopResult = executor.submit(new Callable<AsyncResult<RecordResult>>() {
            @Override
            public AsyncResult<RecordResult> call() {
                return recorder.stop();
            }
        });
    }

    @Override
    public void release() {
        stopResult = executor.submit(new Callable<AsyncResult<RecordResult>>() {
            @Override
            public AsyncResult<RecordResult> call() {
                // Cancel instead of stop, so release gives up the recording rather than finishing
                // it.
                return recorder.cancel();
            }
        });
    }
}
