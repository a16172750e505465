/*
 * Certificate that keeps the caller's full array as its bytes. Only its first 25 bytes feed the
 * base length check and hash.
 */
package app.availability;

import java.util.Arrays;

public final class FixedCertificate extends Certificate {

  public final byte[] bytes;

  public FixedCertificate(byte[] bytes) {
    // copyOfRange pads a shorter array with zeros up to 25.
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public final byte[] getBytes() {
    return this.bytes;
  }
}
