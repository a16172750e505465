package app.report.data.model;

/**
 * errorCode starts empty, not null, and fromLocal starts false. ReportResult.getErrorType reads
 * both.
 */
public class BaseResult {
    /** local flag **/
    public boolean fromLocal = false;

    /**
     * error code
     */
    public String errorCode = "";
}
