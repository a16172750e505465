// Stand-in for Google Play services (play-services-basement): the KeepForSdk marker annotation.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

/** Marks members kept for the SDK; no behaviour. */
@Documented
public @interface KeepForSdk {
}
