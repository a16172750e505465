/*
 * Starts and stops the camera preview as a pair.
 */
package app.camera.api;

public interface PreviewLifecycle {
	void startPreview();

	void stopPreview();
}
