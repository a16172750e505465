package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 把 width x height 按原比例缩放到 containerWidth x containerHeight 之内
     *
     * @return {宽, 高}
     */
    public static int[] scaledSize(int containerWidth, int containerHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{containerWidth, containerHeight};
        }
        float scale = Math.min((float) containerWidth / width, (float) containerHeight / height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
