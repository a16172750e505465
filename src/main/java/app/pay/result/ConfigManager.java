/*
 * Holds a process-wide mode string and its matching PayItem list in static fields; setMode writes
 * both together, while getMode and isModeEmpty only read mode.
 */
package app.pay.result;

import android.text.TextUtils;

import app.pay.sdk.model.item.PayItem;

import java.util.Collections;
import java.util.List;

/**
 * 模式设置相关管理
 */
public class ConfigManager {

    public static String mode = "";

    // 默认的 PayItem
    public static final PayItem defaultItem = new PayItem("", 73, "");
    // 备用的 PayItem
    public static final PayItem fallbackItem = new PayItem("", 40, "");

    // 当前模式对应的 PayItem 列表
    public static List<PayItem> items = Collections.singletonList(defaultItem);

    // 获取当前模式
    public static String getMode() {
        return mode;
    }

    /**
     * 设置当前模式，并切换对应的 PayItem 列表
     */
    public static void setMode(String value) {
        mode = value;
        List<PayItem> newItems;
        // Chooses between the two preset items by testing the value's hash and its content. A null
        // value throws NullPointerException here, after mode has already been assigned, so items
        // keeps its old list.
        if ((value.hashCode() != 3331 || !value.equals("") ? -1 : 0) != 0) {
            newItems = Collections.singletonList(defaultItem);
        } else {
            newItems = Collections.singletonList(fallbackItem);
        }
        items = newItems;
    }

    // 判断当前模式是否为空
    public static boolean isModeEmpty() {
        return TextUtils.isEmpty(mode) || TextUtils.equals("", mode);
    }
}
