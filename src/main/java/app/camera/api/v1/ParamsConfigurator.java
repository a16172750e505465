package app.camera.api.v1;

import android.hardware.Camera;

import camera.selector.Option;

/**
 * 自定义的相机参数配置，由{@link ParamsOperator}统一应用到相机。
 */
public interface ParamsConfigurator extends Option {

    /**
     * 新增自定义的相机配置
     *
     * @param parameters parameters
     * @param info copied configuration of the camera
     */
    void apply(Camera.Parameters parameters, V1CameraInfoBuilder info);

}
