/*
 * Ties a pending preview frame, held as a FutureTask, to results that are worked out from it in
 * the background. setTask must come first, because both setListener and every transform read the
 * task. toBitmap, toFile and into all go through transform, which wraps a Transformer in a task
 * that waits on the frame. Nothing runs until addCallback is called on the returned FutureResult,
 * and callbacks arrive on the main thread.
 */
package app.camera.frame;

import app.camera.util.FutureResult;
import app.camera.util.Transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 帧数据封装类
 */
public class FrameRequest {

    public FutureTask<PreviewFrame> task;

    public FutureResult.Callback<PreviewFrame> listener;

    /**
     * Forwards to whatever listener is set at call time, so a listener set later is still reached.
     */
    public FutureResult.Callback<PreviewFrame> defaultListener = new FutureResult.Callback<PreviewFrame>() {
        @Override
        public void onResult(PreviewFrame result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    };

    public void setListener(FutureResult.Callback<PreviewFrame> listener) {
        this.listener = listener;
        if (this.task != null) {
            // started is true, so the frame task is not submitted here; it only waits for the task
            // to be run elsewhere and then posts the frame to the main thread.
            new FutureResult<PreviewFrame>(task, true).addCallback(listener);
        }
    }

    public FrameRequest setTask(FutureTask<PreviewFrame> task) {
        this.task = task;
        return this;
    }

    public FutureResult.Callback<PreviewFrame> getDefaultListener() {
        return defaultListener;
    }

    public FutureResult<Bitmap> toBitmap(final BitmapFactory.Options options) {
        return transform(new BitmapFrameTransform(options));
    }

    public void into(final ImageView imageView) {
        // Null options mean the bitmap transform decodes with default settings; the callback runs
        // on the main thread, so setting the image there is allowed.
        toBitmap(null).addCallback(new FutureResult.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                if (imageView != null && result != null) {
                    imageView.setImageBitmap(result);
                }
            }
        });
    }

    public FutureResult<File> toFile(File file) {
        return transform(new FileFrameTransform(file));
    }

    public <R> FutureResult<R> transform(final Transformer<PreviewFrame, R> transformer) {
        // call() blocks on the frame task and then runs the transformer on the FutureResult
        // executor's single thread; a failed frame task surfaces as an ExecutionException of this
        // task.
        FutureTask<R> transformTask = new FutureTask<R>(new Callable<R>() {
            @Override
            public R call() throws Exception {
                // 这里会阻塞
                return transformer.transform(task.get());
            }
        });
        // false makes the first addCallback submit transformTask, so a result nobody adds a
        // callback to is never computed.
        FutureResult<R> result = new FutureResult<R>(transformTask, false);
        return result;
    }
}
