package app.measurement.flags;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * 服务回调接口
 */
public interface ServiceCallback {
    /**
     * 处理意图
     */
    void handleIntent(Intent intent);

    /**
     * 停止作业
     */
    boolean onStopJob(int jobId);

    /**
     * 完成作业
     */
    void onJobFinished(JobParameters params, boolean wantsReschedule);
}
