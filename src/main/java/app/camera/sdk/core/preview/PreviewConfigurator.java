/*
 * Declares the preview setup contract: checking whether a camera device is supported, setting the
 * scale type and attaching a listener to a camera controller.
 */
package app.camera.sdk.core.preview;

import camera.core.CameraController;

import app.camera.api.CameraDevice;

import com.webank.mbank.wecamera.config.feature.ScaleType;

/**
 * 定义统一的预览配置入口。
 */
public interface PreviewConfigurator {

    boolean accepts(CameraDevice cameraDevice);

    void setScaleType(ScaleType scaleType);

    void setPreviewListener(CameraController cameraController);
}
