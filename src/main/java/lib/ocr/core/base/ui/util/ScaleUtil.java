/*
 * Scales a source size by one uniform factor. The fit size uses the smaller of the two axis ratios
 * so the result lies inside the bounds, and the crop size uses the larger so the result covers
 * them.
 */
package lib.ocr.core.base.ui.util;

/**
 * 把预览尺寸等比缩放到视图：fit 完整放进视图，crop 铺满视图（超出部分裁掉）。
 */
public class ScaleUtil {

    public static Size getFitSize(Size src, Size bounds) {
        // For example, 1920x1080 into 1080x1080 has ratios 0.5625 and 1.0. Fit uses 0.5625 and
        // gives 1080x608, because 607.5 rounds up, while crop uses 1.0 and keeps 1920x1080.
        float scale = Math.min((float) bounds.width / src.width, (float) bounds.height / src.height);
        return new Size(Math.round(src.width * scale), Math.round(src.height * scale));
    }

    public static Size getCropSize(Size src, Size bounds) {
        float scale = Math.max((float) bounds.width / src.width, (float) bounds.height / src.height);
        return new Size(Math.round(src.width * scale), Math.round(src.height * scale));
    }
}
