/*
 * Names the camera facing as a front flag and a number. BACK and FRONT are shared static instances
 * with a mutable front flag.
 */
package com.webank.mbank.wecamera.config.feature;

/**
 * 摄像头朝向：BACK 对应 CameraInfo.CAMERA_FACING_BACK(0)，FRONT 对应 CAMERA_FACING_FRONT(1)。
 * front 标志在只有一个摄像头时会被连接器按真实摄像头改写。
 */
public class CameraFacing {

    public static final CameraFacing BACK = new CameraFacing(false, 0);
    public static final CameraFacing FRONT = new CameraFacing(true, 1);

    public boolean front;
    public int value;

    public CameraFacing(boolean front, int value) {
        this.front = front;
        this.value = value;
    }

    public boolean isFront() {
        return front;
    }

    /**
     * Changes the object in place, so a change to BACK or FRONT is seen by every holder of that
     * constant.
     */
    public CameraFacing setFront(boolean front) {
        this.front = front;
        return this;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CameraFacing{front=" + front + ", value=" + value + '}';
    }
}
