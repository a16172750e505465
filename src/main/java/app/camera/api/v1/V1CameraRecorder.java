/*
 * Records video from an android.hardware.Camera through MediaRecorder. start stores the config and
 * calls prepareRecorder, which builds a CamcorderProfile, applies config to the device, unlocks
 * the camera and sets up a fresh MediaRecorder with sources, orientation, profile and output path.
 * startRecording then prepares and starts it. stop and cancel go through stopRecording, which
 * always releases the recorder and relocks the camera; cancel also deletes the output file. The
 * recording flag, mediaRecorder and outputPath are shared across these calls, so start must come
 * before stop or cancel.
 */
package app.camera.api.v1;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.text.TextUtils;

import app.camera.api.CameraDevice;
import camera.error.CameraErrorHandler;
import app.camera.util.CameraUtils;
import camera.selector.Option;
import camera.selector.ParameterSet;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.camera.log.CameraLog;
import app.camera.record.AsyncResult;
import app.camera.record.AsyncResults;
import app.camera.record.RecordResult;
import app.camera.record.Recorder;
import app.camera.sdk.core.record.config.RecordConfig;

import com.webank.mbank.wecamera.error.CameraException;

import java.io.File;
import java.util.List;

public class V1CameraRecorder implements Recorder {
	public static final String TAG = "V1CameraRecorder";

	public RecordConfig recordConfig;

	public MediaRecorder mediaRecorder;

	/**
	 * Volatile so isRecording sees changes made by start or stopRecording on another thread. It is
	 * true only between a successful startRecording and the next stopRecording.
	 */
	public volatile boolean recording = false;
	public CameraDevice device;
	public final int cameraId;
	/**
	 * Holds the resolved path from the latest prepareRecorder; stop and cancel report it and
	 * clearOutput deletes it.
	 */
	public String outputPath;
	public V1CameraInfoBuilder cameraDescriptor;

	public V1CameraRecorder(CameraDevice device,
							V1CameraInfoBuilder descriptor,
							int cameraId) {
		this.device = device;
		this.cameraDescriptor = descriptor;
		this.cameraId = cameraId;
	}

	private boolean prepareRecorder(RecordConfig config, String fileName) {
		// Reset first so the catch block can tell whether a recorder exists and must be released,
		// or whether only the camera needs relocking.
		mediaRecorder = null;
		try {

			CamcorderProfile profile = buildProfile(config);

			// Read before applyCameraConfig changes the camera, and later passed unchanged to each
			// VideoRecordConfigurator.
			Camera.Parameters param = cameraDescriptor.getHandle().getParameters();

			applyCameraConfig(config);

			CameraLog.debug(TAG, "init recorder");

			mediaRecorder = new MediaRecorder();

			//unlock camera
			cameraDescriptor.getHandle().unlock();

			mediaRecorder.reset();

			// MediaRecorder.setCamera needs the camera unlocked, which the step above does;
			// releaseRecorder relocks it afterwards.
			mediaRecorder.setCamera(cameraDescriptor.getHandle());

			// Audio and video sources must be set before setProfile, because MediaRecorder applies
			// the profile on top of them.
			mediaRecorder.setAudioSource((config != null) ? config.getZoomLevel() : MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource((config != null) ? config.getRetryCount() : MediaRecorder.VideoSource.CAMERA);

			mediaRecorder.setOrientationHint(getOrientationHint());

			mediaRecorder.setProfile(profile);

			String outFileName = resolveOutputFile(config, fileName);

			outputPath = outFileName;

			mediaRecorder.setOutputFile(outputPath);

			mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					CameraErrorHandler.dispatchError(CameraException.ofDevice(-2,
							"[" + what + "," + extra + "]"));
					CameraLog.error(TAG,"what=" + what + ",extra=" + extra);
				}
			});

			// This reads the field, not the parameter, so start must assign recordConfig before it
			// calls this method.
			List<Option> options = recordConfig.getListeners();

			if (options != null && options.size()>0) {
				// Configurators run in reverse list order, so the first matching option in the
				// list is applied last.
				for (int i = options.size() - 1; i >= 0; i--) {
					if(options.get(i) instanceof VideoRecordConfigurator) {
						((VideoRecordConfigurator) options.get(i)).configureRecorder(mediaRecorder, cameraDescriptor, param);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a relative name with no output directory, returns false after
			// releasing any created recorder and relocking the camera.
			CameraLog.error(TAG, e, "init recorder failed");
			if (mediaRecorder != null) {
				releaseRecorder();
			} else {
				unlockCamera();
			}
			return false;
		}

		return true;
	}

	private void clearOutput() {
		CameraLog.debug(TAG, "clear record output");

		try {
			File out = new File(outputPath);

			if (out.isFile() && out.exists()) {
				out.delete();
			}
		} catch (Exception e) {
			CameraLog.error(TAG, e, "clear record file failed");
		}
	}


	/**
	 * Starts from the display orientation and mirrors it for front cameras. For example, 90
	 * becomes 270, while 0 stays 0 because of the modulo.
	 */
	private int getOrientationHint() {

		int diff = CameraUtils.calculateDisplayOrientation(cameraDescriptor.getFacing(), cameraId, cameraDescriptor.getCameraId());

		if (cameraDescriptor.getFacing().isFront()) {
			diff = (360 - diff) % 360; // compensate the mirror
		}

		return diff;
	}

	/**
	 * A blank name becomes the configured directory plus a generated name. A relative name such as
	 * clip.mp4 with directory /sdcard/rec becomes /sdcard/rec/clip.mp4, and a relative name with
	 * no directory throws. Missing parent folders are then created.
	 */
	private String resolveOutputFile(RecordConfig config, String outDir) {
		if (TextUtils.isEmpty(outDir)) {
			outDir = config.getFileName() + File.separator + config.getFileNameStrategy().generateFileName(config);
		} else {
			File file = new File(outDir);
			if (!file.isAbsolute()) {
				if (!TextUtils.isEmpty(config.getFileName())) {
					outDir = config.getFileName() + File.separator + outDir;
				} else {
					throw new IllegalArgumentException("you use relative path ,so you must special RecordConfig.outDir ");
				}
			}
		}

		File outputFile = new File(outDir);

		if (!outputFile.getParentFile().exists()) {
			outputFile.getParentFile().mkdirs();
		}

		return outDir;
	}



	/**
	 * Each numeric setting overrides the chosen profile only when it is non-negative, so -1 keeps
	 * the profile's value. The frame size comes from the video size chooser over the preview
	 * sizes, or from the device's getFocus size when the chooser is absent or returns null.
	 */
	private CamcorderProfile buildProfile(RecordConfig config) {
		CamcorderProfile profile = config.getProfileChooser().select(null, cameraDescriptor);

		if (config.getHeight() >= 0) {
			profile.videoBitRate = config.getHeight();
		}

		if (config.getWidth() >= 0) {
			profile.audioSampleRate = config.getWidth();
		}

		if (config.getFrameRate() >= 0) {
			profile.videoCodec = config.getFrameRate();
		}

		if (config.getBitRate() >= 0) {
			profile.fileFormat = config.getBitRate();
		}

		boolean hasSet = false;

		if (config.getVideoSizeChooser() != null) {
			Size2 videoSize = config.getVideoSizeChooser().select(cameraDescriptor.getConfig().getPreviewSizes(), cameraDescriptor);
			if (videoSize != null) {
				profile.videoFrameWidth = videoSize.width;
				profile.videoFrameHeight = videoSize.height;
				hasSet = true;
			}
		}

		if (!hasSet) {
			Size2 videoSize = device.getFocus().getSize();
			profile.videoFrameWidth = videoSize.width;
			profile.videoFrameHeight = videoSize.height;
		}

		return profile;
	}

	/**
	 * Relocks the camera so the app takes it back from MediaRecorder.
	 */
	private void unlockCamera() {
		cameraDescriptor.getHandle().lock();
	}

	private void releaseRecorder() {
		CameraLog.debug(TAG, "release recorder");
		mediaRecorder.reset();
		mediaRecorder.release();
		unlockCamera();
	}

	/**
	 * prepare must run before start. On any failure the recorder is released and the camera
	 * relocked, and returning false leaves recording unset.
	 */
	private boolean startRecording() {
		try {
			CameraLog.debug(TAG, "start recorder");
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			CameraLog.error(TAG, e, "start recorder failed");
			releaseRecorder();
			return false;
		}
		return true;
	}



	private void applyCameraConfig(RecordConfig config) {

		// Only a non-null chooser is pushed, as the flash mode selector of an otherwise empty
		// ParameterSet.
		if (config.getFileNameChooser() != null) {
			device.buildConfig(new ParameterSet().setFlashModeSelector(config.getFileNameChooser()));
		}
	}

	private boolean stopRecording() {
		try {
			CameraLog.debug(TAG, "stop recorder");

			mediaRecorder.stop();

		} catch (Exception e) {
			CameraLog.error(TAG, e, "stop recorder failed");
			return false;
		} finally {
			recording = false;
			releaseRecorder();
		}
		return true;
	}

	@Override
	public AsyncResult<RecordResult> stop() {
		// Without an active recording there is no prepared recorder to stop, so this fails at
		// once.
		if (!recording) {
			CameraLog.warn(TAG, "you must start record first,then stop record.");
			return AsyncResults.failure();
		}

		boolean ret = stopRecording();

		CameraLog.info(TAG, "stop record:" + ret);

		if (ret) {
			return AsyncResults.success(recordConfig,outputPath);
		}

		return AsyncResults.failure();
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public AsyncResult<RecordResult> start(RecordConfig config, String fileName) {
		this.recordConfig = config;

		if (prepareRecorder(config, fileName)) {
			this.recording  = startRecording();

			if (recording) {
				// The success result carries the fileName argument as given, while stop reports
				// the resolved outputPath.
				return AsyncResults.success(config,fileName);
			} else {
				return AsyncResults.failure();
			}
		}

		return AsyncResults.failure();
	}

	@Override
	public AsyncResult<RecordResult> cancel() {
		CameraLog.debug(TAG, "cancel record.");
		// Only an active recording is stopped and its file deleted. Otherwise success is still
		// returned with the last config and path, which may be null.
		if (recording) {
			stop();
			clearOutput();
		}

		return AsyncResults.success(recordConfig,outputPath);
	}
}
