/*
 * Lists the ways the preview can be scaled into its view, as plain constants with no behaviour.
 */
package com.webank.mbank.wecamera.config.feature;

/**
 * 预览画面缩放到视图的方式：CROP_* 裁剪铺满，FIT_* 完整显示。
 */
public enum ScaleType {
    CROP_START, CROP_CENTER, CROP_END, FIT_START, FIT_CENTER, FIT_END
}
