package sdk.common.log;

/**
 * Receiver of the payment SDK's log lines (set through SdkLogger.setLogger).
 */
public interface LogSink {
    void write(String line);
}
