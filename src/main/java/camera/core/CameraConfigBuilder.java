/*
 * Collects camera settings through chained setters and turns them into a CameraController. Most
 * setters ignore null and keep the default or earlier value. setRecordConfig, setPicker,
 * setFrameCallback and setPreviewParam store null as given, and setFacing maps null to FRONT. The
 * error listener and log sink go to static setters at once, not at build time. build() packs the
 * selectors, zoom, options and picker into a fresh ParameterSet and passes it, with the other
 * fields, to a new CameraController, so each call returns a separate controller.
 */
package camera.core;

import android.content.Context;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;

import java.util.ArrayList;
import java.util.List;

import camera.selector.Option;
import camera.selector.ParameterSet;
import camera.selector.Picker;
import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector.SelectorFactory;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector.FocusModes;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector.FocusSelectors;
import app.camera.api.CameraFactory;
import app.camera.api.DeviceProvider;
import camera.error.CameraErrorHandler;
import camera.error.CameraErrorListener;
import app.camera.frame.FrameCallback;
import app.camera.log.CameraLog;
import app.camera.sdk.core.preview.PreviewConfigurator;
import app.camera.sdk.core.record.config.RecordConfig;

/**
 * Do all preview configurations and user interaction to create a
 * {@link CameraController}.
 *
 */

public class CameraConfigBuilder {
    //Necessary context.
    public Context context;

    //Low level device provider.
    public DeviceProvider deviceProvider = CameraFactory.createDeviceProvider();

    /**
     * These defaults hold until replaced. setScaleType ignores null, while setFacing turns null
     * into FRONT.
     */
    public ScaleType scaleType = ScaleType.CROP_CENTER;
    public CameraFacing facing = CameraFacing.BACK;

    public Callback callback;

    public FrameCallback frameCallback = null;

    /**
     * Flash mode candidates in priority order, red-eye first and off last. Replaceable only
     * through setFlashModeSelector with a non-null value.
     */
    public Selector<String> flashModeSelector = FocusSelectors.byPriority(
            FocusSelectors.redEye(),
            FocusSelectors.auto(),
            FocusSelectors.torch(),
            FocusSelectors.off()
    );

    /**
     * Focus mode candidates in priority order: continuous picture, then auto, then fixed.
     */
    public Selector<String> focusModeSelector = FocusSelectors.byPriority(
            FocusModes.continuousPicture(),
            FocusModes.auto(),
            FocusModes.fixed()
    );

    /**
     * Each size selector starts as its own SelectorFactory.firstSelector() result and goes to the
     * matching ParameterSet setter in build().
     */
    public Selector<Size2> sizeSelector = SelectorFactory.firstSelector();

    public Selector<Size2> previewSizeSelector = SelectorFactory.firstSelector();

    public Selector<Size2> pictureSelector = SelectorFactory.firstSelector();
    public PreviewConfigurator previewCallback;

    /**
     * Stays null until setFpsSelector receives a non-null value, and is handed to ParameterSet as
     * it stands, null included.
     */
    public Selector<Range> fpsSelector;

    /**
     * Kept within [0, 1] by setZoom; 0 is both the default and the fallback.
     */
    public float zoom = 0;

    /**
     * Options reach ParameterSet.setOptions in insertion order. addListener keeps out null and
     * entries equal to one already held.
     */
    public List<Option> listeners = new ArrayList<>();

    public Picker picker;

    public RecordConfig recordConfig;

    /**
     * Same as the constructor; the context is stored without a null check.
     */
    public static CameraConfigBuilder create(Context context) {
        return new CameraConfigBuilder(context);
    }

    public CameraConfigBuilder(Context context) {
        this.context = context;
    }

    public CameraConfigBuilder setPreviewCallback(PreviewConfigurator previewCallback) {
        // Null keeps the earlier preview configurator, which starts as null.
        if (previewCallback != null) {
            this.previewCallback = previewCallback;
        }
        return this;
    }

    public CameraConfigBuilder setDeviceProvider(DeviceProvider deviceProvider) {
        // Null keeps the provider from CameraFactory.createDeviceProvider().
        if (deviceProvider != null) {
            this.deviceProvider = deviceProvider;
        }
        return this;
    }

    public CameraConfigBuilder setFpsSelector(Selector<Range> fpsSelector) {
        if (fpsSelector != null) {
            this.fpsSelector = fpsSelector;
        }
        return this;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public CameraConfigBuilder setRecordConfig(RecordConfig recordConfig) {
        // Null is accepted and stored; getRecordConfig returns whatever was stored last.
        this.recordConfig = recordConfig;
        return this;
    }

    public CameraConfigBuilder setFacing(CameraFacing facing) {
        // Null selects FRONT, not the BACK default held in the field.
        this.facing = facing == null ? CameraFacing.FRONT : facing;
        return this;
    }

    public CameraConfigBuilder setErrorListener(CameraErrorListener cameraErrorListener) {
        if (cameraErrorListener != null) {
            // Takes effect immediately through the static CameraErrorHandler setter, not at
            // build(). A null listener leaves the previous one in place.
            CameraErrorHandler.setListener(cameraErrorListener);
        }
        return this;
    }

    /**
     * Set Selector for focus mode
     *
     * @param focusModeSelector selector for focus mode; null keeps the current one
     * @return this; the default focus mode sequence is
     * <code>
     * FocusSelectors.byPriority(
     *  FocusSelectors.redEye(),
     *  FocusSelectors.auto(),
     *  FocusSelectors.torch(),
     *  FocusSelectors.off()
     *  )
     * </code>
     */
    public CameraConfigBuilder setFocusModeSelector(Selector<String> focusModeSelector) {
        if (focusModeSelector != null) {
            this.focusModeSelector = focusModeSelector;
        }
        return this;
    }

    /**
     * Set Selector for flash mode
     *
     * @param flashModeSelector selector for flash mode; null keeps the current one
     * @return this; the default flash mode sequence is
     * <code>
     * FocusSelectors.byPriority(
     *  FocusModes.continuousPicture(),
     *  FocusModes.auto(),
     *  FocusModes.fixed()
     *  )
     * </code>
     */
    public CameraConfigBuilder setFlashModeSelector(Selector<String> flashModeSelector) {
        if (flashModeSelector != null) {
            this.flashModeSelector = flashModeSelector;
        }
        return this;
    }

    public CameraConfigBuilder setLogSink(CameraLog.Sink sink) {
        if (sink != null) {
            // Applied at once through CameraLog's static setter; null keeps the current sink.
            CameraLog.setSink(sink);
        }
        return this;
    }

    /**
     * Input preview size selector.
     *
     * @param size the preview size selector.
     */
    public CameraConfigBuilder setPreviewSize(Selector<Size2> size) {
        if (size != null) {
            this.previewSizeSelector = size;
        }
        return this;
    }

    /**
     * Input the {@link ScaleType}.
     *
     * @param scaleType defines how to scale the preview to fit the view.
     * @return this
     */
    public CameraConfigBuilder setScaleType(ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        return this;
    }

    /**
     * Input zoom
     *
     */
    public CameraConfigBuilder setZoom(float zoom) {
        //zoom outside [0, 1] falls back to 0
        if (zoom > 1 || zoom < 0) {
            // Worked case: setZoom(1.5f) and setZoom(-0.2f) both store 0, and setZoom(0.3f) stores
            // 0.3. A NaN fails both comparisons and is stored unchanged.
            this.zoom = 0;
        } else {
            this.zoom = zoom;
        }
        return this;
    }

    /**
     * Sets the frame callback.
     */
    public CameraConfigBuilder setFrameCallback(FrameCallback callback) {
        // Null is stored, clearing any earlier frame callback.
        this.frameCallback = callback;
        return this;
    }

    /**
     * Input the size selector.
     *
     * @param sizeSelector the selector of camera parameter.
     */
    public CameraConfigBuilder setSizeSelector(Selector<Size2> sizeSelector) {

        if (sizeSelector != null) {
            this.sizeSelector = sizeSelector;
        }
        return this;
    }

    /**
     * Sets the camera callback.
     *
     */
    public CameraConfigBuilder setPreviewParam(Callback callback) {
        // Stores the Callback that build() hands to CameraController; null clears it.
        this.callback = callback;
        return this;
    }

    public CameraConfigBuilder setPicker(Picker picker) {
        this.picker = picker;
        return this;
    }

    public CameraConfigBuilder addListener(Option listener) {
        if (listener != null) {
            // contains compares with equals, so an equal option added twice is kept once.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
        return this;
    }

    public CameraController build() {
        CameraLog.log("WeCamera", "wecamera version:v1.0.38");
        // A new ParameterSet is built on every call. Reassigning a builder field afterwards does
        // not change the references this set already holds.
        ParameterSet parameterSet = new ParameterSet()
                .setSizeSelector(sizeSelector)
                .setPreviewSelector(this.previewSizeSelector)
                .setPictureSelector(pictureSelector)
                .setFocusModeSelector(focusModeSelector)
                .setFlashModeSelector(flashModeSelector)
                .setFpsSelector(fpsSelector)
                .setZoom(zoom)
                .setOptions(listeners)
                .setPicker(picker);

        // recordConfig may be null here, since it has no default and is set only by
        // setRecordConfig.
        CameraController cameraController =
                new CameraController(context,
                        deviceProvider,
                        previewCallback,
                        facing,
                        parameterSet,
                        scaleType,
                        callback,
                        frameCallback,
                        recordConfig);

        return cameraController;
    }
}
