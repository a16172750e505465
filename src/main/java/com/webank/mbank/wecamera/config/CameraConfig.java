/*
 * Holds the camera settings in effect, with chained setters that store a value and return the same
 * object. The getters and setters use the same fields, and nothing here checks the values.
 */
package com.webank.mbank.wecamera.config;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.camera.frame.PreviewFrameBuilder;

/**
 * 相机当前生效的配置：对焦、闪光灯、预览/拍照尺寸、帧率范围和缩放。
 * 设置方法返回自身以便链式调用，值为 null 表示不修改该项。
 */
public class CameraConfig {

    /**
     * null means the mode has not been set.
     */
    public String focusMode;
    public String flashMode;
    public Size2 previewSize;
    public Size2 pictureSize;
    public Range fps;
    /** 缩放级别（0..maxZoom）。 */
    public int zoom;
    /** 缩放比例（zoom/maxZoom），-1 表示不支持缩放。 */
    public float zoomRatio = -1;
    /**
     * Set through OooOOO0, which has no matching getter here.
     */
    public PreviewFrameBuilder previewParams;

    /** 对焦模式。 */
    public String OooO0o0() {
        return focusMode;
    }

    /**
     * Stores the focus mode and returns this, so calls can be chained.
     */
    public CameraConfig OooO0Oo(String focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    /** 闪光灯模式。 */
    public String OooO0OO() {
        return flashMode;
    }

    /**
     * Stores the flash mode and returns this, so calls can be chained.
     */
    public CameraConfig OooO0O0(String flashMode) {
        this.flashMode = flashMode;
        return this;
    }

    /** 预览尺寸。 */
    public Size2 OooOO0o() {
        return previewSize;
    }

    /**
     * Stores the preview size and returns this, so calls can be chained.
     */
    public CameraConfig OooOO0O(Size2 previewSize) {
        this.previewSize = previewSize;
        return this;
    }

    /** 拍照尺寸。 */
    public Size2 OooOO0() {
        return pictureSize;
    }

    /**
     * Stores the picture size and returns this, so calls can be chained.
     */
    public CameraConfig OooO(Size2 pictureSize) {
        this.pictureSize = pictureSize;
        return this;
    }

    /** 预览帧率范围。 */
    public Range OooO0oO() {
        return fps;
    }

    /**
     * Stores the frame rate range and returns this, so calls can be chained.
     */
    public CameraConfig OooO0o(Range fps) {
        this.fps = fps;
        return this;
    }

    /** 缩放级别。 */
    public float OooOOOo() {
        // Returns the int zoom level widened to float, not zoomRatio; a zoom of 3 gives 3.0.
        return zoom;
    }

    /**
     * Only the level is stored; zoomRatio is not recomputed, so a caller that changes one has to
     * set the other too.
     */
    public CameraConfig setZoom(int zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraConfig setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
        return this;
    }

    /** 预览帧参数（尺寸、格式、旋转角度）。 */
    public CameraConfig OooOOO0(PreviewFrameBuilder previewParams) {
        this.previewParams = previewParams;
        return this;
    }

    @Override
    public String toString() {
        return "CameraConfig{focusMode=" + focusMode + ", flashMode=" + flashMode
                + ", previewSize=" + previewSize + ", pictureSize=" + pictureSize
                + ", fps=" + fps + ", zoom=" + zoom + ", zoomRatio=" + zoomRatio + '}';
    }
}
