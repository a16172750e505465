/*
 * Wraps the FutureTask of one picture capture so a caller can block until its result is ready.
 * setTask must be called before get.
 */
package app.camera.picture;

import java.util.concurrent.FutureTask;

/**
 * 拍照请求：持有在相机线程上执行的拍照任务，结果通过 {@link #get()} 等待取得。
 */
public class PictureRequest {

    public FutureTask<PictureResult> task;

    public PictureRequest setTask(FutureTask<PictureResult> task) {
        this.task = task;
        return this;
    }

    /**
     * 阻塞等待拍照完成；被中断或拍照失败时返回 null。
     */
    public PictureResult get() {
        try {
            // This waits with no timeout. An unset task throws NullPointerException, which the
            // catch also turns into null.
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
