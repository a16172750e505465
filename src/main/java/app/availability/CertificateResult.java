/*
 * Outcome of a certificate check: a success flag plus an optional message and cause. Every success
 * shares one instance. A failure carries a message, a message with a cause, or a Callable wrapped
 * in CallableResult, which builds its text only when getMessage is called. Callers pick a factory,
 * and logResult only touches the message for failures while the debug tag is enabled.
 */
package app.availability;

import app.availability.signature.HexUtils;
import lib.play.services.core.common.util.SignatureUtils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
public class CertificateResult {

  /**
   * Returned by every success() call, so successes carry no message or cause.
   */
  public static final CertificateResult successInstance = new CertificateResult(true, null, null);
  public final boolean succeeded;

  public final String message;

  public final Throwable throwable;

  public CertificateResult(boolean succeeded, @Nullable String message, @Nullable Throwable throwable) {
    this.succeeded = succeeded;
    this.message = message;
    this.throwable = throwable;
  }

  public static CertificateResult failureWithCause(@NonNull String message, @NonNull Throwable throwable) {
    return new CertificateResult(false, message, throwable);
  }

  public static CertificateResult fromCallable(final Callable<String> callable) {
    // Passing a null tag selects CallableResult's two-argument constructor, which delegates to the
    // Callable one.
    return new CallableResult(callable, null);
  }

  public static CertificateResult failure(@NonNull String message) {
    return new CertificateResult(false, message, null);
  }

  public static CertificateResult success() {
    return successInstance;
  }

  public static String formatErrorMessage(String packageName, Certificate certificate, boolean isGoogleOrPlatformSigned, boolean debugCertificatesAllowed) {
    // Hashes the certificate's full bytes with SHA-1 and hex-encodes the digest. The first
    // argument depends only on debugCertificatesAllowed.
    return String.format("", debugCertificatesAllowed ? "debug cert rejected" : "not whitelisted", packageName, HexUtils.toHex(SignatureUtils.getMessageDigest("SHA-1").digest(certificate.getBytes())), isGoogleOrPlatformSigned, "12451009.false");
  }

  /**
   * CallableResult overrides this to run its Callable. Here the stored message, which may be null,
   * is returned.
   */
  @Nullable
  public String getMessage() {
    return this.message;
  }

  // Evaluates the message only when debug logging is on; the result is not logged.
  public final void logResult() {
    if (!this.succeeded) {
      if (Log.isLoggable("GoogleCertificatesRslt", Log.DEBUG)) {
        if (this.throwable != null) {
          this.getMessage();
        } else {
          this.getMessage();
        }
      }
    }
  }
}
