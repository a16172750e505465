package barcode.render;

import java.util.List;

import lib.codec.core.ScanPoint;

/**
 * Receives the scan points found and, separately, the finished overlay.
 */
public interface ResultListener {
    void onPointsFound(List<ScanPoint> points);
    void onOverlayReady(BarcodeOverlay overlay);
}
