// Stand-in for Google Play services (play-services-basement): the ShowFirstParty marker.
package com.google.android.gms.common.internal;

/** Marks first-party members; no behaviour. */
public @interface ShowFirstParty {
}
