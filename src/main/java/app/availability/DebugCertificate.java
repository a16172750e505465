package app.availability;

import java.util.Arrays;

/**
 * One of the known debug signing certificates, held as its encoded bytes.
 */
public final class DebugCertificate extends CachedCertificate {
  public final byte[] bytes;

  public DebugCertificate(byte[] bytes) {
    // The first 25 bytes (zero-padded) identify the certificate, as for FixedCertificate.
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public final byte[] computeBytes() {
    return this.bytes;
  }
}
