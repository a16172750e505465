// Stand-in for the Baidu mobads SDK's landing page bar colours (com.baidu.mobads.sdk.api); see
// AdView.
package com.baidu.mobads.sdk.api;

public enum ActionBarColorTheme {
    ACTION_BAR_BLUE_THEME
}
