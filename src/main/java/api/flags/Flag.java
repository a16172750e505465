package api.flags;

import android.content.Context;
import android.os.Binder;
import android.os.StrictMode;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashSet;

import javax.annotation.concurrent.GuardedBy;

/**
 * Used to define a flag that is backed by a default value and a cached value. Cached value is
 * initially empty.
 *
 * <p>Once {@link #setCachedValue(Object)} has been called, {@link #getValue()} and {@link
 * #getValueCompat()} return the cached value until {@link #clearCachedValue()} is called.
 */
@KeepForSdk
public abstract class Flag<T> {

  /** Reads flag values of each type by key. */
  public interface ValueReader {

    Boolean readBoolean(String key, Boolean defaultValue);

    Float readFloat(String key, Float defaultValue);

    Integer readInteger(String key, Integer defaultValue);

    Long readLong(String key, Long defaultValue);

    String getString(String key, String defaultValue);
  }

  /**
   * Handed to the reader together with the key on every uncached read. A null default is stored as
   * given.
   */
  public final T defaultValue;

  /**
   * The cached value, returned instead of a read value while it is set. It is initially empty.
   */
  public T cachedValue = null;

  /**
   * Every subclass reads by this field and ignores the flagName argument passed to readValue.
   */
  public final String flagName;

  public static Context context;

  public static final Object lock = new Object();

  @GuardedBy("sLock")
  public static HashSet<String> loadedNames = null;

  public static ValueReader reader = null;

  public static int sessionGeneration = 0;

  /**
   * Neither argument is checked, so a null name or default is kept as given.
   */
  public Flag(String flagName, T defaultValue) {
    this.flagName = flagName;
    this.defaultValue = defaultValue;
  }

  /**
   * Always returns false. The lock is still taken, so a caller waits while another thread holds
   * it.
   */
  @KeepForSdk
  public static boolean isBypassed() {
    synchronized (lock) {
      return false;
    }
  }

  public static boolean isSuppressed() {
    synchronized (lock) {
      return false;
    }
  }

  @KeepForSdk
  public static Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
    return new BooleanFlag(name, defaultValue);
  }

  @KeepForSdk
  public static Flag<Float> floatFlag(String name, Float defaultValue) {
    return new FloatFlag(name, defaultValue);
  }

  @KeepForSdk
  public static Flag<Integer> intFlag(String name, Integer defaultValue) {
    return new IntegerFlag(name, defaultValue);
  }

  @KeepForSdk
  public static Flag<Long> longFlag(String name, Long defaultValue) {
    return new LongFlag(name, defaultValue);
  }

  @KeepForSdk
  public static Flag<String> stringFlag(String name, String defaultValue) {
    return new StringFlag(name, defaultValue);
  }

  /**
   * This method returns a value for this {@link Flag}.
   *
   * <p>Returns the cached value if one is set, otherwise reads the value for this flag.
   */
  @KeepForSdk
  public final T getValue() {
    // The field is read once, so the null check and the return see the same value even if another
    // thread clears it in between.
    T value = cachedValue;
    // Null means no cached value, so a flag can never cache null and fall back to the read.
    if (value != null) {
      return value;
    }
    // Disk reads are allowed on this thread only for the read below. The outer finally restores
    // the old policy on every path, including a throw.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    synchronized (lock) {
      // only acquires and releases the lock
    }

    // Every uncached read clears loadedNames and context under the lock.
    synchronized (lock) {
      loadedNames = null;
      context = null;
    }
    // A SecurityException is retried once with the calling identity cleared. Any other exception,
    // or a second SecurityException, reaches the caller.
    try {
      return readValue(flagName);
    } catch (SecurityException ignored) {
      // retry with the calling identity cleared
      long token = Binder.clearCallingIdentity();
      try {
        return readValue(flagName);
      } finally {
        // Restored in a finally so the cleared identity never outlives the retry.
        Binder.restoreCallingIdentity(token);
      }
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  public abstract T readValue(String flagName);

  /** Identical to {@link #getValue}. */
  @Deprecated
  @KeepForSdk
  public final T getValueCompat() {
    return getValue();
  }

  @KeepForSdk
  @VisibleForTesting
  public void setCachedValue(T value) {
    // Passing null here has the same effect as clearCachedValue.
    cachedValue = value;
    synchronized (lock) {
      isSuppressed();
    }
  }

  @KeepForSdk
  @VisibleForTesting
  public void clearCachedValue() {
    cachedValue = null;
  }
}
