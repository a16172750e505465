/*
 * Exposes the face-mapping matrix and the preview rectangle of a camera preview.
 */
package app.camera.sdk.core.preview;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface PreviewGeometry {

    Matrix getFaceMatrix();

    Rect getPreviewRect();
}
