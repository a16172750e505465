package app.ui.base.image.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads remote images into image views through Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (isGone(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows placeholderRes while loading and when url is empty or fails.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        if (isGone(context)) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes))
                .into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    /** Glide refuses a destroyed activity. */
    private static boolean isGone(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
