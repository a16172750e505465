package app.face.compare.reflect;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Contract for the face frame overlay and its message, title, progress and visibility controls.
 */
public interface FaceFrameView {
    /**
     * Converts an integer Rect into the float RectF form that setFaceRect takes and getFaceRect
     * returns.
     */
    RectF toRectF(Rect rect);

    void setFaceRect(RectF rectF);

    RectF getFaceRect();

    void showMessage(String str);

    void showTitle(String str);

    void setProgress(int i);

    void setTextColor2(int i);

    void setVisibility2(int i);

    /** Debug line with the face pose angles, shown when the device asks for UI info. */
    void setAngleInfo(String info);

    /** Debug line with the share of visible landmarks. */
    void setPercentInfo(String info);
}
