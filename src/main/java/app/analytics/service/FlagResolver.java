package app.analytics.service;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the served flag values of one package from the flag provider of Play services
 * (content://com.google.android.gms.phenotype/&lt;package&gt;, rows of key and value). Without the
 * provider, or when it can't be read, there are no values and every flag keeps its default.
 */
public final class FlagResolver {
    public final ContentResolver resolver;
    public final Uri uri;

    private FlagResolver(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    /** Null when there is no resolver to read through. */
    public static FlagResolver create(ContentResolver resolver, FlagUri flagUri) {
        if (resolver == null || flagUri == null) {
            return null;
        }
        return new FlagResolver(resolver, Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(flagUri.packageName)));
    }

    /** The values by flag name; empty when the provider is missing or fails. */
    public Map<String, String> getFlags() {
        Map<String, String> flags = new HashMap<>();
        try (Cursor cursor = resolver.query(uri, new String[] {"key", "value"}, null, null, null)) {
            if (cursor == null) {
                return Collections.emptyMap();
            }
            while (cursor.moveToNext()) {
                flags.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (SecurityException | IllegalStateException | IllegalArgumentException e) {
            Log.e("FlagResolver", "Unable to read flags of " + uri, e);
            return Collections.emptyMap();
        }
        return flags;
    }
}
