/*
 * Exposes the capabilities object of the current camera.
 */
package app.camera.api;

import camera.selector.CameraCapabilities;

public interface ConfigHolder {
	CameraCapabilities getDescriptor();
}
