/*
 * Reads boolean, float and string flags from a preferences file opened through
 * PlayServicesUtil.createGmsPackageContext. The constructor sets the prefs field once, and each
 * getter returns the caller's default when that field is null or the read throws.
 */
package app.ads.flags;

import app.availability.PlayServicesUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ads flags utility class. Access the google_ads_flags preferences file.
 */
public final class AdFlags {
  public SharedPreferences prefs;

  public AdFlags(Context context) {
    try {
      Context pkgContext = PlayServicesUtil.createGmsPackageContext(context);
      // Mode 0 is Context.MODE_PRIVATE.
      prefs = pkgContext == null ? null : pkgContext.getSharedPreferences("google_ads_flags", 0);
    } catch (Throwable e) {
      // Any failure is swallowed so construction never throws, and every getter then returns its
      // default.
      prefs = null;
    }
  }

  /** Return the mapped boolean flag. */
  public final boolean getBoolean(String key, boolean defaultValue) {
    try {
      if (prefs == null) {
        return defaultValue;
      }

      // A value stored under another type throws ClassCastException, which the catch turns into
      // the default.
      return prefs.getBoolean(key, defaultValue);
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  /** Return the mapped float flag. */
  public final float getFloat(String key, float defaultValue) {
    try {
      if (prefs == null) {
        return defaultValue;
      }

      return prefs.getFloat(key, defaultValue);
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  /** Return the mapped string flag. */
  public final String getString(String key, String defaultValue) {
    try {
      if (prefs == null) {
        return defaultValue;
      }

      return prefs.getString(key, defaultValue);
    } catch (Throwable e) {
      return defaultValue;
    }
  }
}
