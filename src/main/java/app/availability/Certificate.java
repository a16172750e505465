/*
 * Base for certificates exposed through the CertData binder interface. The constructor requires a
 * 25-byte array and keeps its array hash, and subclasses supply the full bytes through getBytes.
 * getCertificate wraps those bytes and getVersion reports the stored hash, so equals can compare
 * against any CertData, local or remote, by version first and then byte for byte.
 */
package app.availability;

import app.common.rpc.CertData;
import app.common.rpc.CertDataStub;
import app.common.rpc.Preconditions;

import app.fragment.lifecycle.ObjectWrapper;
import app.fragment.lifecycle.ValueWrapper;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class Certificate extends CertDataStub {

  public int hash;

  public Certificate(byte[] bytes) {
    // A null array throws here, and any length other than 25 fails the check.
    Preconditions.checkArgument(bytes.length == 25);
    this.hash = Arrays.hashCode(bytes);
  }

  public static byte[] stringToBytes(String str) {
    try {
      // ISO-8859-1 maps each char from 0 to 255 to a single byte, so the array is as long as the
      // string.
      return str.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  public abstract byte[] getBytes();

  @Override
  public final ObjectWrapper getCertificate() {
    return ValueWrapper.wrap(getBytes());
  }

  @Override
  public final int getVersion() {
    return this.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (o != null && o instanceof CertData) {
      try {
        CertData other = (CertData) o;
        // Comparing hashes first skips fetching the other side's bytes whenever the hashes differ.
        if (other.getVersion() != this.hashCode()) {
          return false;
        }

        ObjectWrapper certcert = other.getCertificate();
        if (null == certcert) {
          return false;
        }

        byte[] otherBytes = (byte[]) ValueWrapper.unwrap(certcert);
        return Arrays.equals(this.getBytes(), otherBytes);
      } catch (RemoteException e) {
        Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return hash;
  }
}
