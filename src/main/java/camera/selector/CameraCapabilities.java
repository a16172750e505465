/*
 * Holds what a camera reports it supports: separate size lists, flash and focus modes, frame-rate
 * ranges, a default size and zoom support. Each setter stores the given reference and returns this
 * for chaining, and each getter hands back that same reference, so callers share the lists.
 */
package camera.selector;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import java.util.List;

public class CameraCapabilities {

    public List<Size2> supportedSizes;
    public List<Size2> pictureSizes;
    public List<Size2> previewSizes;
    public List<String> flashModes;
    public List<String> focusModes;
    public Size2 defaultSize;
    public List<Range> fpsRanges;
    /**
     * The only field with a set default; every list and defaultSize stays null until its setter
     * runs.
     */
    public boolean zoomSupported = false;

    /**
     * No copy and no null check: passing null clears the stored value.
     */
    public CameraCapabilities setPictureSizes(List<Size2> sizes) {
        pictureSizes = sizes;
        return this;
    }

    public CameraCapabilities setFpsRanges(List<Range> fpsRanges) {
        this.fpsRanges = fpsRanges;
        return this;
    }

    public List<Range> getFpsRanges() {
        return this.fpsRanges;
    }


    public CameraCapabilities setDefaultSize(Size2 size) {
        this.defaultSize = size;
        return this;
    }

    public Size2 getDefaultSize() {
        return defaultSize;
    }

    public List<String> getFocusModes() {
        return focusModes;
    }

    public CameraCapabilities setFocusModes(List<String> modes) {
        this.focusModes = modes;
        return this;
    }

    public CameraCapabilities setFlashModes(List<String> modes) {
        this.flashModes = modes;
        return this;
    }

    public List<String> getFlashModes() {
        return flashModes;
    }

    public List<Size2> getPictureSizes() {
        return pictureSizes;
    }


    public CameraCapabilities setSupportedSizes(List<Size2> sizes) {
        this.supportedSizes = sizes;
        return this;
    }

    public List<Size2> getSupportedSizes() {
        return this.supportedSizes;
    }

    public List<Size2> getPreviewSizes() {
        return previewSizes;
    }

    public CameraCapabilities setPreviewSizes(List<Size2> previewSizes) {
        this.previewSizes = previewSizes;
        return this;
    }

    public CameraCapabilities setZoomSupported(boolean zoomSupport) {
        this.zoomSupported = zoomSupport;
        return this;
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }
}
