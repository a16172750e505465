/*
 * Passes a Bundle between threads: receiveBundle stores it and wakes a waiter, awaitBundle blocks
 * for a bounded time until it arrives, and getStringValue pulls a String from it. Both sides lock
 * bundleRef, which is also the monitor for wait and notify.
 */
package app.analytics.service;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultHolder extends ResultHolder {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    public boolean bundleReceived;

    /** Waits up to the given time for a bundle; returns null if interrupted. */
    public final Bundle awaitBundle(long j) {
        Bundle bundle;
        synchronized (this.bundleRef) {
            // Tested under the lock so a bundle delivered before this call is returned at once.
            // The wait is in milliseconds, and a value of 0 waits with no time limit.
            if (!this.bundleReceived) {
                try {
                    this.bundleRef.wait(j);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            bundle = this.bundleRef.get();
        }
        return bundle;
    }

    public static <T> T extractValue(Bundle bundle, Class<T> cls) {
        if (bundle != null) {
            // A null bundle and a missing "r" entry both give null rather than an exception.
            Object obj = bundle.get("r");
            if (obj != null) {
                try {
                    return cls.cast(obj);
                } catch (ClassCastException e) {
                    String canonicalName = cls.getCanonicalName();
                    String canonicalName2 = obj.getClass().getCanonicalName();
                    String.format("Unexpected object type. Expected, Received".concat(": %s, %s"),
                            canonicalName, canonicalName2);
                    throw e;
                }
            }
        }
        return null;
    }

    public final String getStringValue(long j) {
        return extractValue(awaitBundle(j), String.class);
    }

    @Override
    public final void receiveBundle(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.bundleReceived = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }
}
