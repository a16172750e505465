/*
 * Read-only view of one camera: facing, native handle, id, capabilities and orientation.
 */
package app.camera.api;

import camera.selector.CameraCapabilities;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

public interface CameraDescriptor {
	CameraFacing getFacing();

	Object getHandle();

	int getCameraId();

	CameraCapabilities getConfig();

	int getOrientation();
}
