// Stand-in for Google Play services (play-services-basement): the HideFirstParty marker.
package com.google.android.gms.common.internal;

/** Marks members hidden from first-party docs; no behaviour. */
public @interface HideFirstParty {
}
