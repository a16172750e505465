/*
 * Hands out a CameraDevice instance on request.
 */
package app.camera.api;

public interface DeviceProvider {
	CameraDevice get();
}
