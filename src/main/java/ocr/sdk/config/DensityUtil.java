/*
 * Static helpers for OCR capture: dp-to-pixel conversion, point distance, device id, screen size
 * text, and a 90-degree clockwise rotation of NV21 frames.
 */
package ocr.sdk.config;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 尺寸换算、设备标识和 NV21 图像旋转等 OCR 采集用的小工具。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest integer: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static double getDistance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** 设备标识：ANDROID_ID，取不到时为空串。 */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 屏幕像素尺寸，如 "1080x1920"。 */
    public static String getScreenType(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * NV21 图像顺时针旋转 90 度，输出宽为原高、高为原宽；宽高须为偶数。
     */
    public static byte[] rotateYuv(byte[] yuv, int width, int height) {
        // NV21 holds width*height luma bytes followed by width*height/2 interleaved chroma bytes,
        // so a 4x2 frame takes 12 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        int pos = 0;
        // For each source column, rows are read from the bottom up, so source column x becomes
        // output row x.
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[pos++] = yuv[x + y * width];
            }
        }
        pos = width * height * 3 / 2 - 1;
        // Chroma is filled from the end backwards, one column pair at a time starting from the
        // right. Writing the odd byte first and the even byte second keeps each pair in its source
        // order in the output.
        for (int x = width - 1; x > 0; x = x - 2) {
            for (int y = 0; y < height / 2; y++) {
                out[pos--] = yuv[x + width * height + y * width];
                out[pos--] = yuv[x - 1 + width * height + y * width];
            }
        }
        return out;
    }
}
