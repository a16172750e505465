/*
 * Holds one captured picture's data, its rotation and the facing of the camera that took it. Each
 * setter returns the same object, so the values can be chained while the result is built.
 */
package app.camera.picture;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

/**
 * 拍照结果：JPEG 数据、拍照时的显示旋转角度和摄像头朝向。
 */
public class PictureResult {

    public byte[] data;
    public int rotation;
    public CameraFacing facing;

    public PictureResult setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PictureResult setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public PictureResult setCameraInfo(CameraFacing facing) {
        this.facing = facing;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public int getRotation() {
        return rotation;
    }

    public CameraFacing getFacing() {
        return facing;
    }
}
