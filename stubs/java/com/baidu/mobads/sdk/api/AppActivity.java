// Stand-in for the Baidu mobads SDK's landing page (com.baidu.mobads.sdk.api); see AdView. No ad
// opens one here; the chosen bar colour is only kept.
package com.baidu.mobads.sdk.api;

public class AppActivity {
    private static ActionBarColorTheme actionBarColorTheme;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }
}
