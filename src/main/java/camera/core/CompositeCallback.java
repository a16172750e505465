/*
 * Fans each camera lifecycle event out to a list of callbacks, so several listeners can be
 * registered as one Callback. Open, preview and ready events run in registration order, while stop
 * and close run in reverse, like unwinding a stack.
 */
package camera.core;

import app.camera.api.CameraDescriptor;
import app.camera.api.CameraDevice;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.sdk.core.preview.PreviewConfigurator;

import com.webank.mbank.wecamera.config.CameraConfig;

import java.util.ArrayList;
import java.util.List;

public class CompositeCallback implements Callback {

    /**
     * Kept in registration order; addCallback keeps it free of nulls and of duplicates judged by
     * equals.
     */
    public List<Callback> callbacks = new ArrayList<>();

    /**
     * With A then B registered, B is stopped before A, the mirror of onOpen, which runs A then B.
     */
    @Override
    public void onStop2() {
        //按照堆栈顺序逆序通知所有的回调
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            callbacks.get(index).onStop2();
        }
    }

    @Override
    public void onOpen(CameraDevice camera) {
        // The size is read again on each pass, so the loop follows the list as it stands at every
        // step.
        for (int index = 0; index < callbacks.size(); index++) {
            callbacks.get(index).onOpen(camera);
        }
    }

    @Override
    public void onPreview(PreviewConfigurator previewConfigurator, CameraConfig cameraConfig,
                          PreviewFrameBuilder builder, CameraDescriptor selector) {
        for (int index = 0; index < callbacks.size(); index++) {
            callbacks.get(index)
                     .onPreview(previewConfigurator, cameraConfig, builder, selector);
        }
    }

    @Override
    public void onPreviewConfig(PreviewFrameBuilder builder,
                                CameraDescriptor selector,
                                CameraConfig cameraConfig) {
        for (int index = 0; index < callbacks.size(); index++) {
            callbacks.get(index).onPreviewConfig(builder, selector, cameraConfig);
        }
    }

    @Override
    public void onCameraReady(CameraDevice camera, CameraDescriptor descriptor,
                              CameraConfig config) {
        for (int index = 0; index < callbacks.size(); index++) {
            callbacks.get(index).onCameraReady(camera, descriptor, config);
        }
    }

    /**
     * Reverse order as in onStop2, so the most recently added callback sees the close first.
     */
    @Override
    public void onClose(CameraDevice camera) {
        //按照堆栈顺序逆序通知所有的回调
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            callbacks.get(index).onClose(camera);
        }
    }

    /**
     * 添加一个回调处理
     * @param callback 回调
     * @return 当前对象
     */
    public CompositeCallback addCallback(Callback callback) {
        // Adding a callback that is already present does nothing, so no callback is notified twice
        // for one event.
        if (null != callback && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return this;
    }

    /**
     * 移除一个回调处理
     * @param callback 回调
     * @return 当前对象
     */
    public CompositeCallback removeCallback(Callback callback) {
        // Only the first equal element is removed; a null or absent callback leaves the list
        // unchanged.
        if (null != callback && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
        return this;
    }
}
