/*
 * Appends comma-joined log lines to one file named by setConfig and caps its size by truncation.
 * All methods are static synchronized, so writes and config changes serialize on the class.
 * Nothing is written until setConfig has given a non-empty file name and tag, and every I/O
 * failure is swallowed.
 */
package app.logging2;

import app.report.util.ReportUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Logger {
    public static String logDirPath = "";
    public static String logFileName = "";
    public static String tag = "";

    public static synchronized void d(String log) {
        List<String> arr = new ArrayList<>();
        arr.add(log);
        writeLogs(arr);
    }

    public static synchronized void setConfig(String logPath, String logName, String logTag) {
        logDirPath = logPath;
        logFileName = logName;
        tag = logTag;
    }

    /**
     * A null throwable still writes a line holding the tag and an empty entry.
     */
    public static synchronized void e(Throwable e) {
        String str;
        List<String> arr = new ArrayList<>();
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            str = sw.toString();
        } else {
            str = "";
        }
        arr.add(str);
        writeLogs(arr);
    }


    public static synchronized void writeLogs(List<String> logs) {
        if (!ReportUtils.isEmpty(logFileName)) {
            if (!ReportUtils.isEmpty(tag)) {
                // Line format is the tag, then ", " plus each entry, then a newline; tag T with
                // entries a and b gives "T, a, b\n".
                StringBuffer bf = new StringBuffer();
                bf.append(tag);
                for (String str : logs) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(", ");
                    sb.append(str);
                    bf.append(sb.toString());
                }
                bf.append("\n");
                try {
                    File logDir = new File(logDirPath);
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    File logFile = new File(logDirPath, logFileName);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    // Append while the file stays within 51200 bytes, otherwise start over
                    try (FileWriter fw = (bf.length() + logFile.length()) <= 51200L ? new FileWriter(logFile, true) : new FileWriter(logFile)) {
                        fw.write(bf.toString());
                        fw.flush();
                    }
                } catch (Exception th) {
                }
            }
        }
    }

}
