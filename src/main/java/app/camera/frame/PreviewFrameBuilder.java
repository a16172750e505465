/*
 * Collects frame settings through chained setters, each returning the builder, with matching
 * getters. Width and height are stored apart from size, and nothing here keeps them in step. Unset
 * fields keep Java defaults: zero for the ints and null for size and facing.
 */
package app.camera.frame;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

/**
 * FrameData builder.
 */
public class PreviewFrameBuilder {
    public int format;
    public CameraFacing facing;
    public int rotation;
    /**
     * Separate from size; setSize does not change width or height, nor the other way round.
     */
    public int width;
    public int height;
    public Size2 size;

    public PreviewFrameBuilder setFormat(int format) {
        this.format = format;
        return this;
    }

    public PreviewFrameBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PreviewFrameBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public PreviewFrameBuilder setSize(Size2 size) {
        this.size = size;
        return this;
    }

    public PreviewFrameBuilder setFacing(CameraFacing facing) {
        this.facing = facing;
        return this;
    }

    public PreviewFrameBuilder setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }


    public Size2 getSize() {
        return size;
    }

    public int getRotation() {
        return rotation;
    }

    public CameraFacing getFacing() {
        return facing;
    }
}
