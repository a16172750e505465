/*
 * Wraps a resolved config and its ParameterSet in one batch operator, which ParamsOperator applies
 * to the camera when apply is called.
 */
package app.camera.api.v1;

import camera.selector.ParameterSet;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * 把解析出的配置一次写入摄像头，写入失败时由 {@link ParamsOperator} 回滚。
 */
public class ConfigUpdater {

    public ParamsOperator operator = new ParamsOperator();

    public ConfigUpdater(CameraConfig config, ParameterSet features) {
        operator.addOperator(new V1BatchParaOperator(config, features));
    }

    public void apply(V1CameraInfoBuilder camera) {
        operator.applyConfig(camera);
    }
}
