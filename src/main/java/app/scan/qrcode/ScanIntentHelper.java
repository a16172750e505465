package app.scan.qrcode;

import android.app.Activity;
import android.content.Intent;

import app.scan.ScanIntegrator;

/**
 * Reads the answer of a scan started with ScanIntegrator.
 */
public class ScanIntentHelper {

    /**
     * The scan's result, or null when requestCode is not the scan's; a cancelled scan gives a
     * result without text.
     */
    public static ScanResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ScanIntegrator.REQUEST_CODE) {
            return null;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new ScanResult(null);
        }
        return new ScanResult(data.getStringExtra(ScanIntegrator.EXTRA_RESULT));
    }
}
