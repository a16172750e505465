package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    public static Uri getUriFromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 本地文件 Uri 的路径；其它 Uri 原样返回其字符串
     */
    public static String getPathFromUri(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
