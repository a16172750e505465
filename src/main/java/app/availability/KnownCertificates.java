/*
 * Static table of two certificates, a release one and a debug one, created when the class
 * initialises.
 */
package app.availability;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class KnownCertificates {

  public static final Certificate[] certificates = new Certificate[]{new ReleaseCertificate(Certificate.stringToBytes("")), new DebugCertificate(Certificate.stringToBytes(""))};
}
