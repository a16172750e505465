/*
 * Turns a result string of ';'-separated "name={value}" sections into a name-to-value map.
 * parseResultSafe builds a fallback map from the canceled c_2 status before parsing, and returns
 * it with a StatFacade error when parseResult throws. extractField is a separate regex lookup that
 * returns "?" when the field is absent.
 */
package app.util2;

import sdk.cashier.core.monitor.stat.StatFacade;
import sdk.biz.request.SdkRequest;

import com.alipay.sdk.app.c_2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
    public static final String KEY_RESULT_STATUS = "resultStatus";
    public static final String KEY_MEMO = "memo";
    public static final String KEY_RESULT = "result";

    // Returns the value of "name={value}" in a ';'-separated result, or "?".
    public static String extractField(String result, String name) {
        String value = "?";
        try {
            // The name goes into the pattern unescaped, and the value stops at the first '}'. For
            // "a={1};b={x}" with name "b", the result is "x".
            Matcher matcher = Pattern.compile("(^|;)" + name + "=\\{([^}]*?)\\}").matcher(result);
            if (matcher.find()) value = matcher.group(2);
        } catch (Throwable th) {
            SdkLogger.logThrowable(th);
        }
        return value;
    }

    public static Map<String, String> cancelledResult() {
        c_2 status = c_2.b(c_2.CANCELED.a());
        HashMap map = new HashMap();
        // The status code is stored as a decimal string.
        map.put(KEY_RESULT_STATUS, Integer.toString(status.a()));
        map.put(KEY_MEMO, status.b());
        map.put(KEY_RESULT, "");
        return map;
    }

    public static Map<String, String> parseResultSafe(SdkRequest sdkRequest, String result) {
        Map<String, String> cancelledResult = cancelledResult();
        try {
            return parseResult(result);
        } catch (Throwable th) {
            StatFacade.logError(sdkRequest, "biz", "FormatResultEx", th);
            return cancelledResult;
        }
    }

    public static Map<String, String> parseResult(String result) {
        // A value that contains ';' splits into extra sections. A section without "={" makes
        // indexOf return -1 and substring throw, which only parseResultSafe catches.
        String[] sections = result.split(";");
        HashMap hashMap = new HashMap();
        for (String section : sections) {
            String name = section.substring(0, section.indexOf("={"));
            hashMap.put(name, extractSection(section, name));
        }
        return hashMap;
    }

    public static String extractSection(String section, String name) {
        String prefix = name + "={";
        // The value runs to the last '}' in the section, so "memo={a}b}" yields "a}b".
        return section.substring(section.indexOf(prefix) + prefix.length(), section.lastIndexOf("}"));
    }
}
