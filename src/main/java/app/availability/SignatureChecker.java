package app.availability;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Tells whether a package is signed with one of the {@link KnownCertificates}. A package must have
 * exactly one signer; the debug certificate counts only when debug certificates are allowed.
 */
public final class SignatureChecker {
  private static Context appContext;

  private SignatureChecker() {
  }

  public static synchronized void initialize(Context context) {
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext();
    }
  }

  public static boolean isValidSignature(PackageInfo packageInfo, boolean allowDebug) {
    if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length != 1) {
      return false;
    }
    FixedCertificate signer = new FixedCertificate(packageInfo.signatures[0].toByteArray());
    for (Certificate known : KnownCertificates.certificates) {
      if (!allowDebug && known instanceof DebugCertificate) {
        continue;
      }
      if (known.equals(signer)) {
        return true;
      }
    }
    return false;
  }
}
