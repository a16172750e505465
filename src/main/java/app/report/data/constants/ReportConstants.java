package app.report.data.constants;

/**
 * reportData counts TIMEOUT_MS down in 50 ms steps. isSuccess compares against SUCCESS_FLAG.
 */
public class ReportConstants {
    /**
     * default local api timeout (5 * 60 * 1000)
     */
    public static final int TIMEOUT_MS = 300_000;
    /**
     * success flags of data report
     */
    public static final String SUCCESS_FLAG          = "1";

}
