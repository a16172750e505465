/*
 * Sets the camera zoom level from a float value.
 */
package app.camera.api;

public interface ZoomControl {
	void setZoom(float zoom);
}
