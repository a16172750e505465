/*
 * Callback that receives a FocusArea through onFocusArea.
 */
package camera.focus;

public interface FocusAreaCallback {
    void onFocusArea(FocusArea focusArea);
}
