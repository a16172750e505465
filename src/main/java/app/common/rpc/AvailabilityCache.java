/*
 * Caches availability results per minimum version in a SparseIntArray. getAvailability returns 0
 * for clients that need no services and reuses any stored code. It also treats a version as
 * available when a higher cached version is already available. Only otherwise does it ask the
 * injected AvailabilityBase. clear empties the cache.
 */
package app.common.rpc;

import android.content.Context;
import android.util.SparseIntArray;

import api.client.internal.Api;
import app.availability.ApiAvailability;
import app.availability.AvailabilityBase;

import androidx.annotation.NonNull;

public class AvailabilityCache {
    public AvailabilityBase availabilityChecker;
    public final SparseIntArray cache = new SparseIntArray();

    public AvailabilityCache() {
        this(ApiAvailability.getInstance());
    }

    public void clear() {
        this.cache.clear();
    }

    public int getAvailability(@NonNull Context context, @NonNull Api.GmsClient client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int result = 0;
        // Clients that need no services return 0 straight away, and nothing is written to the
        // cache for them.
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }

        int minVersion = client.getMinApkVersion();
        int cached = this.cache.get(minVersion, -1);
        if (cached != -1) {
            return cached;
        }

        int index = 0;

        while(true) {
            // SparseIntArray keys are sorted ascending. For example, with cache {10:2, 15:0} and
            // minVersion 12, the loop breaks at key 15 while result is still 0, so 12 is stored as
            // 0 without a check. With cache {10:2}, the scan runs off the end and result becomes
            // -1, which triggers the real check.
            if (index >= this.cache.size()) {
                result = cached;
                break;
            }

            int key = this.cache.keyAt(index);
            // an already available higher version also covers this one
            if (key > minVersion && this.cache.get(key) == 0) {
                break;
            }

            ++index;
        }

        if (result == -1) {
            result = this.availabilityChecker.checkAvailability(context, minVersion);
        }

        this.cache.put(minVersion, result);
        return result;
    }

    public AvailabilityCache(@NonNull AvailabilityBase checker) {
        Preconditions.checkNotNull(checker);
        this.availabilityChecker = checker;
    }
}
