/*
 * A single Glide RequestOptions that center-crops, shared by every caller.
 */
package lib.image.loader.load.engine;

import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide request options.
 */
public class ImageOptions {

    public static final RequestOptions CENTER_CROP = new RequestOptions().centerCrop();
}
