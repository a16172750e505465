/*
 * Certificate whose bytes come from the subclass's computeBytes and sit behind a weak reference,
 * so the garbage collector may reclaim them and the next getBytes call rebuilds them.
 */
package app.availability;

import java.lang.ref.WeakReference;

public abstract class CachedCertificate extends Certificate {

  /**
   * Shared placeholder whose get() returns null, so the first getBytes call on a new instance
   * computes the bytes.
   */
  public static final WeakReference<byte[]> emptyCache = new WeakReference<>(null);
  public WeakReference<byte[]> cache;

  public CachedCertificate(byte[] bytes) {
    super(bytes);
    this.cache = emptyCache;
  }

  public abstract byte[] computeBytes();

  // The bytes are held weakly and computed again once they have been collected.
  @Override
  public final byte[] getBytes() {
    synchronized (this) {
      // Copying the referent into a local holds it strongly, so it cannot be collected between the
      // null check and the return.
      byte[] bytes = this.cache.get();
      if (bytes == null) {
        bytes = computeBytes();
        this.cache = new WeakReference<>(bytes);
      }
      return bytes;
    }
  }
}
