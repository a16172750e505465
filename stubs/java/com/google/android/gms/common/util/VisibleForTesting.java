// Stand-in for Google Play services (play-services-basement): the VisibleForTesting marker.
package com.google.android.gms.common.util;

/** Marks members that are visible only for tests; no behaviour. */
public @interface VisibleForTesting {
}
