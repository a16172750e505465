/*
 * Reads the Wi-Fi MAC address once into a lazily created shared instance, and falls back to an
 * all-zero placeholder when the address is empty or the lookup fails. Static helpers report the
 * network type, the locale and a short device id. The device signature joins the IMSI and IMEI
 * getters with "|", and both getters here return fixed fifteen-zero strings. getShortDeviceId goes
 * through getInstance, so it builds the instance on first use.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alipay.sdk.util.e;

public class DeviceInfo {
    public static final String DEFAULT_MAC = "00:00:00:00:00:00";
    public static DeviceInfo instance;
    public String macAddress;

    public DeviceInfo(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            this.macAddress = connectionInfo.getMacAddress();
            // getMacAddress can yield null or an empty string, so the placeholder keeps the field
            // non-empty for getMacAddress2.
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = DEFAULT_MAC;
            }
        } catch (Exception ex) {
            SdkLogger.logThrowable(ex);
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = DEFAULT_MAC;
            }
        } catch (Throwable th) {
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = DEFAULT_MAC;
            }
            throw th;
        }
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) instance = new DeviceInfo(context);
        return instance;
    }

    public static e getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A mobile connection passes its subtype to e.a, Wi-Fi gives e.WIFI, and no active
            // network or any other type gives e.NONE.
            return (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) ? (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) ? e.NONE : e.WIFI : e.a(activeNetworkInfo.getSubtype());
        } catch (Exception unused) {
            return e.NONE;
        }
    }

    public static String getShortDeviceId(Context context) {
        // The prefix is at least "|", and the fixed getters make the signature
        // "000000000000000|000000000000000", so the first 8 characters are "00000000".
        return getInstance(context).getDeviceSignature().substring(0, 8);
    }

    public static String getLocale(Context context) {
        // A null context or any failure reading the configuration yields an empty string rather
        // than null.
        if (context == null) return "";
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable unused) {
            return "";
        }
    }

    public String getDeviceSignature() {
        String prefix = getImsi() + "|";
        String imei = getImei();
        // An empty IMEI is replaced by fifteen zeros, so the part after "|" is never empty.
        return TextUtils.isEmpty(imei) ? prefix + "000000000000000" : prefix + imei;
    }

    public String getMacAddress2() {
        return this.macAddress;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getImsi() {
        return "000000000000000";
    }
}
