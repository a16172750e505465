package app.drawable.layer;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * LRU cache of {@link Drawable}s holding up to 10 entries.
 */
public final class DrawableCache extends LruCache<Object, Drawable> {

    public DrawableCache() {
        // The limit counts entries, because the default sizeOf of LruCache is 1.
        super(10);
    }
}
