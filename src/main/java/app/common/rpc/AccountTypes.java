/*
 * Holds account type strings: the single Google type and an array of every type this code treats
 * as Google.
 */
package app.common.rpc;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Account types for Google accounts. */
@KeepForSdk
public final class AccountTypes {

  @KeepForSdk
  public static final String GOOGLE = "com.google";

  public static final String[] GOOGLE_TYPES = {
    "com.google",
    "com.google.work",
    "cn.google",
  };
}
