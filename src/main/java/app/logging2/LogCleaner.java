/*
 * Prunes a log directory off the calling thread: starttask starts a CleanTask thread, which
 * reaches the synchronized cleanOldLogs through runCleanup. Each pass reports the newest log older
 * than today to the LogCollector as errorJson text, then deletes older logs; exceptions end up in
 * Logger via CleanTask.
 */
package app.logging2;

import sdk.device.guard.core.common.report.callback.LogCollector;
import sdk.device.guard.core.common.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCleaner {
    public File logDir = null;
    public LogCollector checker = null;

    public LogCleaner(String logPath, LogCollector logChecker) {
        this.logDir = new File(logPath);
        this.checker = logChecker;
    }

    public static void runCleanup(LogCleaner cleaner) throws JSONException {
        cleaner.cleanOldLogs();
    }

    /**
     * Wraps content as {"type":"id","error":content} and returns an empty string if building the
     * object throws.
     */
    public static String errorJson(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", content);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    // Leaves today's log alone, reports the newest older log and deletes the older ones;
    // the reported log is kept when reporting fails.
    private synchronized void cleanOldLogs() throws JSONException {
        if (this.logDir != null) {
            if (this.logDir.exists() && this.logDir.isDirectory()) {
                if (this.logDir.list().length != 0) {
                    int size;
                    int i;
                    List<String> logFiles = new ArrayList<>();
                    for (String oneName : this.logDir.list()) {
                        logFiles.add(oneName);
                    }
                    // With names of the form yyyyMMdd.log, string order is date order, so the last
                    // entry is the newest file.
                    Collections.sort(logFiles);
                    String lastLogFileName = logFiles.get(logFiles.size() - 1);
                    int logCount = logFiles.size();
                    if (lastLogFileName.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                        if (logFiles.size() < 2) {
                            return;
                        }
                        lastLogFileName = logFiles.get(logFiles.size() - 2);
                        logCount--;
                    }
                    if (!this.checker.collectLog(errorJson(FileUtils.readFile(this.logDir.getAbsolutePath(), lastLogFileName)))) {
                        logCount--;
                    }
                    // The first size sorted names are deleted. Example: files A, B, T with T today
                    // give 2 and report B; if collectLog returned false the count is 1, so B
                    // survives and only A goes.
                    size = logCount;
                    for (i = 0; i < size; i++) {
                        new File(this.logDir, logFiles.get(i)).delete();
                    }
                }
            }
        }
    }

    /**
     * Each call starts a new thread, and calls on one instance serialize on the synchronized
     * cleanOldLogs.
     */
    public final void starttask() {
        new Thread(new CleanTask(this)).start();
    }
}
