package app.scan.qrcode;

/**
 * Text read from a scanned code; null when the scan was cancelled.
 */
public class ScanResult {

    private final String resultText;

    public ScanResult(String resultText) {
        this.resultText = resultText;
    }

    public String getResultText() {
        return resultText;
    }
}
