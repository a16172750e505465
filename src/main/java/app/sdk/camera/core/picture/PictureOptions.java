/*
 * The defaults are no autofocus and one focus attempt, and callers change them by writing the
 * public fields, since no setters exist.
 */
package app.sdk.camera.core.picture;

/**
 * 拍照选项：拍照前是否先自动对焦，以及最多尝试对焦几次。
 */
public class PictureOptions {

    public boolean autoFocus = false;
    public int autoFocusTimes = 1;

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public int getAutoFocusTimes() {
        return autoFocusTimes;
    }
}
