/*
 * Declares one conversion, from a ParameterSet of selectors, zoom and options into a CameraConfig.
 */
package camera.selector;

import com.webank.mbank.wecamera.config.CameraConfig;

public interface ConfigCreator {

    CameraConfig createConfig(ParameterSet set);
}
