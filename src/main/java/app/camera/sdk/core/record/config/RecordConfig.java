/*
 * Holds recording settings in a mutable object with chainable setters: duration and unit, file
 * naming, camera parameters, profile, video-size and file-name selectors, bit rate, frame rate,
 * dimensions, zoom, retry count and listeners. Bit rate, frame rate, height and width start at -1,
 * and the getters return them unchanged until they are set. The default profile chooser has no
 * types, so it uses its 480P/720P/HIGH fallback. File naming defaults to the timestamp strategy.
 */
package app.camera.sdk.core.record.config;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import camera.selector.ParameterSet;

import camera.selector.Option;
import camera.selector.Selector;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordConfig {

    public long duration;
    /**
     * Stays null until setRecordDuration is called.
     */
    public TimeUnit durationUnit;
    public FileNameStrategy fileNameStrategy = new TimestampFileNameStrategy();

    public String fileName;

    public ParameterSet cameraSettings;
    public Selector<CamcorderProfile> profileChooser = new DefaultProfileChooser();
    /**
     * None of these numeric setters checks ranges, so any int, including -1, is stored as given.
     */
    public int bitRate = -1;
    public int frameRate = -1;
    public int height = -1;
    public int width = -1;
    /**
     * Defaults to 1, while the video dimensions and rates default to -1.
     */
    public int zoomLevel = 1;
    public Selector<String> fileNameChooser;
    public Selector<Size2> videoSizeChooser;
    /**
     * Defaults to 1 and is stored without validation.
     */
    public int retryCount = 1;
    public List<Option> listeners = new ArrayList<>();

    public static RecordConfig create() {
        return new RecordConfig();
    }

    /**
     * Skips null and any listener already present by equals, so each one appears at most once.
     */
    public void addListener(Option listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getWidth() {
        return width;
    }

    public RecordConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public Selector<CamcorderProfile> getProfileChooser() {
        return profileChooser;
    }

    public RecordConfig setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public RecordConfig setProfileChooser(Selector<CamcorderProfile> profileChooser) {
        this.profileChooser = profileChooser;
        return this;
    }

    /**
     * Returns the field itself, so changes made through the returned list change this config.
     */
    public List<Option> getListeners() {
        return listeners;
    }

    /**
     * Treats the value as milliseconds, so setRecordDuration(5000) makes getRecordDurationMillis()
     * return 5000.
     */
    public RecordConfig setRecordDuration(long duration) {
        return setRecordDuration(duration, TimeUnit.MILLISECONDS);
    }

    public RecordConfig setRecordDuration(long duration, TimeUnit timeUnit) {
        // Only negative durations throw; zero is accepted and stored.
        if (duration < 0) {
            throw new IllegalArgumentException("recordDuration must > 0");
        }
        this.duration = duration;
        durationUnit = timeUnit;
        return this;
    }

    /**
     * Requires setRecordDuration to have run first so that durationUnit is set. Conversion
     * truncates: 3 SECONDS gives 3000, and 1500 MICROSECONDS gives 1.
     */
    public long getRecordDurationMillis() {
        return TimeUnit.MILLISECONDS.convert(duration,durationUnit);
    }

    public RecordConfig setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    public Selector<String> getFileNameChooser() {
        return fileNameChooser;
    }

    public RecordConfig setFileNameChooser(Selector<String> fileNameChooser) {
        this.fileNameChooser = fileNameChooser;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public RecordConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ParameterSet getCameraSettings() {
        return cameraSettings;
    }

    public RecordConfig setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public RecordConfig setCameraSettings(ParameterSet cameraSettings) {
        this.cameraSettings = cameraSettings;
        return this;
    }

    public RecordConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public RecordConfig setVideoSizeChooser(Selector<Size2> videoSizeChooser) {
        this.videoSizeChooser = videoSizeChooser;
        return this;
    }

    public Selector<Size2> getVideoSizeChooser() {
        return videoSizeChooser;
    }

    public RecordConfig setFileNameStrategy(FileNameStrategy fileNameStrategy) {
        // A null strategy is ignored, so this setter never clears the default strategy.
        if (fileNameStrategy != null){
            this.fileNameStrategy = fileNameStrategy;
        }
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public FileNameStrategy getFileNameStrategy() {
        return fileNameStrategy;
    }

    public RecordConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
