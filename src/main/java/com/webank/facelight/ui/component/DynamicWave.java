/*
 * Wraps one Handler on the main looper: tasks are posted with a delay and run on the main thread,
 * and removeAll cancels any task still pending.
 */
package com.webank.facelight.ui.component;

import android.os.Handler;
import android.os.Looper;

/**
 * 把刷脸流程里的任务延时投递到主线程执行（上传结果等网络回调之后的界面处理）。
 */
public class DynamicWave {

    /** 在主线程执行的一步任务。 */
    public interface OooO0OO {
        void a();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** delayMillis 毫秒后在主线程执行 task。 */
    public void OooO0OO(long delayMillis, final OooO0OO task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.a();
            }
        }, delayMillis);
    }

    public void postDelayed(long delayMillis, OooO0OO task) {
        OooO0OO(delayMillis, task);
    }

    public void removeAll() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
