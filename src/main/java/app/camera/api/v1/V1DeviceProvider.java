/*
 * Creates a new legacy-API camera device on every get call.
 */
package app.camera.api.v1;

import app.camera.api.CameraDevice;
import app.camera.api.DeviceProvider;

public class V1DeviceProvider implements DeviceProvider {
    @Override
    public CameraDevice get() {
        return new CameraV1Device();
    }
}
