// Stand-in for uCrop's image engine (com.yalantis.ucrop, PictureSelector's crop module
// io.github.lucksiege:ucrop, not served): how the crop screen loads its pictures.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    /** Shows the picture at url in imageView. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the picture at url, at most maxWidth by maxHeight, and hands it (or null) to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
