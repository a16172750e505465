package camera.core;

import app.camera.api.CameraDescriptor;
import app.camera.api.CameraDevice;
import app.camera.frame.PreviewFrameBuilder;
import app.camera.sdk.core.preview.PreviewConfigurator;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Camera lifecycle listener. CompositeCallback delivers the setup events in registration order and
 * onStop2 and onClose in reverse order.
 */
public interface Callback {

    void onStop2();
    /**
     * 相机就绪
     * @param camera 相机
     * @param descriptor 相机描述文件
     * @param config 相机配置
     */
    void onCameraReady(CameraDevice camera, CameraDescriptor descriptor, CameraConfig config);

    void onOpen(CameraDevice camera);

    void onClose(CameraDevice camera);

    /**
     * 预览配置
     * @param previewConfigurator 预览配置器
     * @param cameraConfig 配置
     * @param builder 帧构建器
     * @param selector 描述文件
     */
    void onPreview(PreviewConfigurator previewConfigurator, CameraConfig cameraConfig,
                   PreviewFrameBuilder builder, CameraDescriptor selector);
    /**
     * 预览就绪
     * @param builder 帧构建器
     * @param selector 描述文件
     * @param cameraConfig 配置
     */
    void onPreviewConfig(PreviewFrameBuilder builder, CameraDescriptor selector,
                         CameraConfig cameraConfig);
}
