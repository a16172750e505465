/*
 * Collects the choices used to configure a camera: a selector for each size list, focus mode,
 * flash mode and frame-rate range, plus a zoom level, options and a picker. Selector setters
 * ignore null, so through them each selector stays non-null, with NullSelector.INSTANCE as the
 * default. Every setter returns this for chaining.
 */
package camera.selector;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector.NullSelector;

import java.util.List;

public class ParameterSet {

    /**
     * Default for each selector field, replaced only by a non-null argument.
     */
    public Selector<Size2> sizeSelector = NullSelector.INSTANCE;
    public Selector<Size2> previewSelector = NullSelector.INSTANCE;
    public Selector<Size2> pictureSelector = NullSelector.INSTANCE;
    public Selector<String> focusModeSelector = NullSelector.INSTANCE;
    public Selector<String> flashModeSelector = NullSelector.INSTANCE;
    public Selector<Range> fpsSelector = NullSelector.INSTANCE;
    /**
     * Lies outside the range setZoom accepts, so it remains only until a valid zoom is set.
     */
    public float zoom = -1F;
    public List<Option> options;
    public Picker picker;

    public ParameterSet setFpsSelector(Selector<Range> selector) {
        if (null != selector) {
            this.fpsSelector = selector;
        }
        return this;
    }

    /**
     * Unlike the selector setters, null is stored as given; setPicker behaves the same way.
     */
    public ParameterSet setOptions(List<Option> options) {
        this.options = options;
        return this;
    }

    public List<Option> getOptions() {
        return this.options;
    }

    public ParameterSet setPicker(Picker picker) {
        this.picker = picker;
        return this;
    }

    public Picker getPicker() {
        return this.picker;
    }

    public Selector<String> getFocusModeSelector() {
        return focusModeSelector;
    }

    public ParameterSet setFocusModeSelector(Selector<String> selector) {
        if (null != selector) {
            this.focusModeSelector = selector;
        }
        return this;
    }

    public ParameterSet setFlashModeSelector(Selector<String> selector) {
        if (null != selector) {
            this.flashModeSelector = selector;
        }
        return this;
    }

    public Selector<String> getFlashModeSelector() {
        return flashModeSelector;
    }

    public Selector<Range> getFpsSelector() {
        return this.fpsSelector;
    }

    public ParameterSet setPreviewSelector(Selector<Size2> selector) {
        if (null != selector) {
            this.previewSelector = selector;
        }
        return this;
    }

    public Selector<Size2> getPreviewSelector() {
        return previewSelector;
    }

    public Selector<Size2> getSizeSelector() {
        return sizeSelector;
    }

    public ParameterSet setSizeSelector(Selector<Size2> selector) {
        if (null != selector) {
            this.sizeSelector = selector;
        }
        return this;
    }

    public ParameterSet setPictureSelector(Selector<Size2> selector) {
        if (null != selector) {
            this.pictureSelector = selector;
        }
        return this;
    }

    public Selector<Size2> getPictureSelector() {
        return pictureSelector;
    }

    public ParameterSet setZoom(float zoom) {
        // Both ends are inclusive: 0.5 is stored, while 1.2 or -0.1 is ignored and the previous
        // value, -1 by default, remains.
        if (zoom >= 0F && zoom <= 1F) {
            this.zoom = zoom;
        }
        return this;
    }

    public float getZoom() {
        return zoom;
    }
}
