package skin.lib.core.theme;

import android.text.TextUtils;

/**
 * The theme colours the backend configures (ConfigsVo.app_theme_color and the menu colours), as
 * "#RRGGBB" strings for Color.parseColor; defaults until applyThemeColors runs.
 */
public class ThemeColorHelper {

    private static String themeColor = "#FF4B4B";
    private static String normalColor = "#999999";
    private static String selectedColor = "#FF4B4B";

    /**
     * Takes the configured colours; empty or malformed values keep the current ones. The menu
     * background is not used by the app.
     */
    public static void applyThemeColors(String theme, String menuUnselected, String menuSelected, String menuBg) {
        themeColor = valid(theme, themeColor);
        normalColor = valid(menuUnselected, normalColor);
        selectedColor = valid(menuSelected, selectedColor);
    }

    private static String valid(String color, String fallback) {
        if (TextUtils.isEmpty(color)) return fallback;
        String c = color.trim();
        if (!c.startsWith("#")) c = "#" + c;
        return c.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") ? c : fallback;
    }

    public static String getThemeColor() {
        return themeColor;
    }

    /** Colour of an unselected menu item. */
    public static String getNormalColor() {
        return normalColor;
    }

    /** Colour of the selected menu item. */
    public static String getSelectedColor() {
        return selectedColor;
    }
}
