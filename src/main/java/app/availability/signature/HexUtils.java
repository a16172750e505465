package app.availability.signature;

/**
 * Hex encoding of byte arrays.
 */
public final class HexUtils {
  private static final char[] DIGITS = "0123456789abcdef".toCharArray();

  private HexUtils() {
  }

  /** Lower-case hex, two digits per byte; null for null. */
  public static String toHex(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    char[] out = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
      out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
    }
    return new String(out);
  }
}
