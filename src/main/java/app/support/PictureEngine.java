/*
 * Serves the picture picker's image loads through Glide from one shared instance. Each method
 * first checks that the context is still usable and does nothing otherwise, because Glide.with
 * refuses to start a load for a destroyed activity.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Loads the picker's images (previews, album covers, grid cells) with Glide.
 */
public class PictureEngine implements ImageEngine {

    private static final PictureEngine INSTANCE = new PictureEngine();

    public static PictureEngine getInstance() {
        return INSTANCE;
    }

    /**
     * A context that is not an activity, such as the application context, always passes.
     */
    private static boolean usable(Context context) {
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!usable(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!usable(context)) return;
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!usable(context)) return;
        // Covers are decoded to at most 180×180, halved by sizeMultiplier to about 90×90, then
        // center-cropped and given 8 px rounded corners.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!usable(context)) return;
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // For an unusable context, pause and resume are skipped without notice.
        if (usable(context)) Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (usable(context)) Glide.with(context).resumeRequests();
    }
}
