/*
 * Callback that receives two bitmaps together, one labelled best and one second.
 */
package app.facecapture.listeners;

import android.graphics.Bitmap;

public interface BitmapPairListener {
    void onBitmapsReady(Bitmap bestImg, Bitmap secondImg);
}
