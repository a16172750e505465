/*
 * Holds string constants used as Bundle extra keys and one intent action name, so every piece of
 * code that writes or reads these extras uses the same strings.
 */
package app.common.rpc;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Keys for Bundle extras and intent actions. */
@KeepForSdk
public final class ClientExtras {

  @KeepForSdk public static final String URI_EXTRA = "com.google.android.gms.extras.uri";

  @KeepForSdk
  public static final String PRIORITY_EXTRA = "com.google.android.gms.extras.priority";

  @KeepForSdk
  public static final String RESULT_RECEIVER_EXTRA =
      "com.google.android.gms.extras.resultReceiver";

  @KeepForSdk
  public static final String LOAD_IMAGE_ACTION = "com.google.android.gms.common.images.LOAD_IMAGE";

  /**
   * These two keys are short and unprefixed, unlike the namespaced extras above.
   */
  @KeepForSdk
  public static final String NETWORK_TO_USE = "networkToUse";

  @KeepForSdk
  public static final String ERROR_CODE = "gms_error_code";

}
