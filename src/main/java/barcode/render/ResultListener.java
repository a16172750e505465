/*
 * Callback for detected result points and, separately, a finished BarcodeOverlay.
 */
package barcode.render;

import java.util.List;

import com.google.zxing.ResultPoint;

public interface ResultListener {
    void onPointsFound(List<ResultPoint> points);
    void onOverlayReady(BarcodeOverlay overlay);
}
