/*
 * Supplies the device provider; each call returns a new V1DeviceProvider.
 */
package app.camera.api;

import app.camera.api.v1.V1DeviceProvider;

public class CameraFactory {

	public static DeviceProvider createDeviceProvider() {
		return new V1DeviceProvider();
	}
}
