/*
 * Shares one eagerly created instance across the process. Its fields are plain and unsynchronized,
 * and each is read and written as-is with no checks. displayInfoInUI has no setter and changes
 * only through a direct write to the public field.
 */
package app.sdk.face.capability;

/**
 * 刷脸时的设备参数：预览帧送检测时的旋转角度、是否在界面上显示调试信息、是否低端机（低端机用较小的预览尺寸）。
 */
public class DeviceCapabilities {

    private static final DeviceCapabilities INSTANCE = new DeviceCapabilities();

    public static DeviceCapabilities getInstance() {
        return INSTANCE;
    }

    public int rotation;
    public boolean displayInfoInUI;
    public boolean lowEnd;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isDisplayInfoInUI() {
        return displayInfoInUI;
    }

    public boolean isLowEnd() {
        return lowEnd;
    }

    public void setLowEnd(boolean lowEnd) {
        this.lowEnd = lowEnd;
    }
}
