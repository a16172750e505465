/*
 * Collects one call's events as comma-separated lines with a timestamp and joins them into one
 * bracketed record string. Each level method funnels into add, which stamps the current time and
 * cleans the free text so it cannot break the record's separators. toRecord then puts a header in
 * front. add and toRecord share the instance lock, so entries is not read while another thread
 * appends to it.
 */
package sdk.cashier.core.monitor.stat;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一次调用的统计记录：按级别收集事件，toRecord 时拼成一条待上报的记录。
 */
public class ReportSession {
    public final String packageName;
    public final boolean logOnly;
    public final List<String> entries = new ArrayList<>();

    public ReportSession(Context context, boolean logOnly) {
        // A null context gives an empty package name instead of failing, so the header still has
        // all four fields.
        this.packageName = context == null ? "" : context.getPackageName();
        this.logOnly = logOnly;
    }

    public synchronized void add(String level, String event, String content, String value) {
        // Each entry is level,time,event,content,value. level is not cleaned, so it must hold no
        // commas or brackets. For example, add("I","pay","a,b","[x]") stores I,<time>,pay,a b,(x).
        entries.add(String.format("%s,%s,%s,%s,%s", level, now(), clean(event), clean(content), clean(value)));
    }

    public void debug(String event, String content) {
        add("D", event, content, "");
    }

    public void info(String event, String content, String value) {
        add("I", event, content, value);
    }

    public void warn(String event, String content, String value) {
        add("W", event, content, value);
    }

    public void exception(String event, String content, Throwable e, String value) {
        // The value and the exception text are joined by a space; a null value appears as the text
        // "null" because string concatenation prints it that way.
        add("E", event, content, value + " " + (e == null ? "" : e.toString()));
    }

    public void error(String event, String content, Throwable e) {
        add("E", event, content, e == null ? "" : e.toString());
    }

    /** The record: header (version, package, device) and the events, each in brackets. */
    public synchronized String toRecord(String version) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(clean(version)).append(',').append(packageName).append(',')
                .append(Build.MODEL).append(',').append(now()).append(']');
        for (String entry : entries) {
            sb.append('[').append(entry).append(']');
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String clean(String text) {
        // Brackets become parentheses and commas become spaces, because toRecord uses brackets to
        // delimit entries and commas to separate fields; null becomes empty.
        return text == null ? "" : text.replace("[", "(").replace("]", ")").replace(",", " ");
    }
}
