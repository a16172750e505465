package app.ui.base.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Masks filtered keywords in outgoing text: every occurrence becomes as many '*' as it has
 * characters.
 */
public class KeywordFilter {

    public static String filter(String text, List<String> keywords) {
        if (text == null || keywords == null) {
            return text;
        }
        String result = text;
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword) && result.contains(keyword)) {
                StringBuilder mask = new StringBuilder();
                for (int i = 0; i < keyword.length(); i++) {
                    mask.append('*');
                }
                result = result.replace(keyword, mask.toString());
            }
        }
        return result;
    }
}
