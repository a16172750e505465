/*
 * Fits a source size to a preview box while keeping the source aspect ratio, either to cover the
 * box or to fit inside it.
 */
package app.camera.util;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

public class SizeUtils {

    /**
     * Scales so the result fills the box: src 1080x1440, preview 720x1280 gives height 960, too
     * short, so width becomes 720/0.75 = 960, giving 960x1280.
     */
    public static final Size2 getCoverSize(Size2 srcSize, Size2 previewSize) {

        float srcScale = 1f * srcSize.width / previewSize.width;
        int displayHeight = (int) (srcSize.height / srcScale);

        if (displayHeight < previewSize.height) {
            int displayWidth = previewSize.width;
            srcScale = 1f * displayHeight / previewSize.height;
            displayWidth = (int) (displayWidth / srcScale);

            return new Size2(displayWidth, previewSize.height);
        } else {
            return new Size2(previewSize.width, displayHeight);
        }
    }

    /**
     * Scales so the result fits inside the box: src 1080x2400, preview 720x1280 gives height 1600,
     * too tall, so width becomes 720/1.25 = 576, giving 576x1280. Integer casts truncate.
     */
    public static final Size2 getContainSize(Size2 srcSize, Size2 previewSize) {

        float srcScale = 1f * srcSize.width / previewSize.width;
        int displayHeight = (int) (srcSize.height / srcScale);

        if (displayHeight > previewSize.height) {
            int displayWidth = previewSize.width;
            srcScale = 1f * displayHeight / previewSize.height;
            displayWidth = (int) (displayWidth / srcScale);

            return new Size2(displayWidth, previewSize.height);
        } else {
            return new Size2(previewSize.width, displayHeight);
        }
    }

}
