/*
 * Combines camera listing and opening, preview start and stop, descriptor access, zoom and config
 * building into one device contract. It adds recording, autofocus, picture taking, frame access
 * and parameter application. The type parameter ties openCamera's result to a specific descriptor
 * type.
 */
package app.camera.api;

import app.camera.picture.PictureResult;
import app.camera.record.Recorder;

import app.camera.frame.FrameSource;
import app.camera.frame.PreviewFrame;
import app.camera.frame.PreviewFrameBuilder;
import camera.focus.FocusConfig;
import camera.selector.CameraCapabilities;
import camera.selector.ParameterSet;
import camera.selector.Picker;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

public interface CameraDevice<T extends CameraDescriptor> extends CameraManager2,
		PreviewLifecycle,
		ConfigHolder,
		ZoomControl,
		ConfigurationProvider {
	@Override
	CameraCapabilities getDescriptor();

	void setUserData(Object obj);

	@Override
	void setZoom(float zoom);

	Recorder getRecorder();

	boolean autoFocus();

	/**
	 * V1CameraRecorder uses getSize() on this result as its fallback recording frame size.
	 */
	PreviewFrameBuilder getFocus();

	PreviewFrame getCapabilities();

	@Override
	void startPreview();

	PictureResult takePicture();

	@Override
	T openCamera(CameraFacing facing);

	FrameSource getFrameInfo();
	
	void applyParams(Picker picker, int flag);

	FocusConfig getPreviewParams();

	/**
	 * V1CameraRecorder calls this with a ParameterSet that sets only a flash mode selector.
	 */
	@Override
	CameraConfig buildConfig(ParameterSet config);

	@Override
	void stopPreview();

	@Override
	void close();
}
