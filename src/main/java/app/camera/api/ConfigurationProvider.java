/*
 * Turns a ParameterSet into a CameraConfig.
 */
package app.camera.api;

import camera.selector.ParameterSet;

import com.webank.mbank.wecamera.config.CameraConfig;

public interface ConfigurationProvider {
	CameraConfig buildConfig(ParameterSet config);
}
