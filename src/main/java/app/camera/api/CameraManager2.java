/*
 * Lists cameras, opens one by facing and returns its typed descriptor, and closes it.
 */
package app.camera.api;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.List;

public interface CameraManager2 <T extends CameraDescriptor> {
	List<CameraDescriptor> getCameras();

	T openCamera(CameraFacing type);

	void close();
}
