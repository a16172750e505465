/*
 * Mutable descriptor for the android.hardware.Camera API. Public fields hold the open Camera, its
 * id, facing, capabilities, orientation and CameraInfo. Fluent setters return this so the values
 * can be chained, and the getters implement CameraDescriptor. getHandle narrows its return type to
 * Camera, which V1CameraRecorder uses to lock and unlock the camera and to pass it to
 * MediaRecorder.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.api.CameraDescriptor;
import camera.selector.CameraCapabilities;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

public class V1CameraInfoBuilder implements CameraDescriptor{

	public CameraFacing facing;

	public Camera camera;

	public int cameraId;

	public CameraCapabilities config;

	public int orientation;

	/**
	 * CameraInfo is not part of CameraDescriptor, so it can only be read through this class.
	 */
	public Camera.CameraInfo cameraInfo;

	@Override
	public CameraFacing getFacing() {
		return facing;
	}

	@Override
	public CameraCapabilities getConfig() {
		return config;
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public Camera getHandle() {
		return camera;
	}

	@Override
	public int getCameraId() {
		return cameraId;
	}

	public V1CameraInfoBuilder setCamera(Camera camera) {
		this.camera = camera;
		return this;
	}

	public V1CameraInfoBuilder setFacing(CameraFacing facing) {
		this.facing = facing;
		return this;
	}

	public Camera.CameraInfo getCameraInfo() {
		return cameraInfo;
	}

	public V1CameraInfoBuilder setCameraInfo(Camera.CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
		return this;
	}

	public V1CameraInfoBuilder setConfig(CameraCapabilities config) {
		this.config = config;
		return this;
	}

	public V1CameraInfoBuilder setCameraId(int cameraId) {
		this.cameraId = cameraId;
		return this;
	}

	public V1CameraInfoBuilder setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
	}
}
