/*
 * Holds one preview frame: the raw image bytes plus the size, pixel format, rotation in degrees
 * and camera facing that the transforms need to decode, mirror and rotate it. The fields are
 * public and the array is stored as it is given, so the transforms clone it before use.
 */
package app.camera.frame;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

/**
 * 帧数据封装类
 */
public class PreviewFrame {
    public byte[] data;
    public int format;
    public Size2 size;
    public int rotation;
    public CameraFacing facing;

    public PreviewFrame(Size2 size, byte[] data, int rotation, int format, CameraFacing facing) {
        this.data = data;
        this.format = format;
        this.size = size;
        this.rotation = rotation;
        this.facing = facing;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public int getRotation() {
        return rotation;
    }

    public Size2 getSize() {
        return size;
    }

}
