/*
 * Collects device identifiers and reduces them to one stored hash. loadDeviceIdHash first reads a
 * saved value from shared preferences. Only when that value is empty does it fill the static imei,
 * macAddress and androidId fields through the three load methods, blank the invalid ones, and save
 * the MD5 hex of what remains. The static fields are shared state: each loader leaves its result
 * in a field that later readers also see. The load methods and loadDeviceIdHash swallow their
 * exceptions instead of throwing.
 */
package analytics.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备标识信息收集
 */
public class DeviceIds {

    public static String imei = "";
    public static String macAddress = "";
    public static String androidId = "";
    public static String deviceIdHash = "";

    /**
     * On an exception the previous imei value, initially empty, is returned unchanged.
     */
    public static String loadImei(Context context) {
        try {
            imei = DeviceInfo.getDeviceId(context);
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Appends 4096-char chunks until read returns -1; the caller stays responsible for closing the
     * reader.
     */
    public static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        while (true) {
            int read = rd.read(buf);
            if (read < 0) {
                return sb.toString();
            } else {
                sb.append(buf, 0, read);
            }
        }
    }

    /**
     * 判断IMEI是否有效
     */
    public static boolean isValidImei(String imei) {
        // Null is tested first so that toUpperCase never runs on null; "null" in any case, e.g.
        // "Null", is rejected along with empty text and fifteen zeros.
        if (imei == null || "".equals(imei) || "000000000000000".equals(imei)
                || "NULL".equals(imei.toUpperCase())) {
            return false;
        }
        return true;
    }

    /**
     * Tries three sources in order: WifiManager, then the first line of the wlan0 address through
     * a shell cat, then the eth0 address file. Each later source is tried only when the earlier
     * one gave an invalid value, and the result is empty when all of them fail.
     */
    public static String loadMacAddress(Context context) {
        macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }

        if (!isValidMacAddress(macAddress)) {// 无效的Mac地址
            macAddress = "";
            Process p = null;
            LineNumberReader input = null;
            try {
                p = Runtime.getRuntime()
                        .exec("cat /sys/class/net/wlan0/address");
                InputStreamReader ir = new InputStreamReader(p.getInputStream());
                input = new LineNumberReader(ir);
                String line = "";
                // Stops at the first non-null line, so only that line is used; an immediate end of
                // stream leaves macAddress empty.
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        macAddress = line.trim();
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs in finally so the reader is closed and the child process destroyed even
                // when reading throws.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (p != null) {
                    p.destroy();
                }
            }

            if (!isValidMacAddress(macAddress)) {// 无效的Mac地址，读取eth0地址
                macAddress = "";
                try {
                    FileReader fstream = new FileReader("/sys/class/net/eth0/address");
                    String content = readAll(fstream);
                    fstream.close();
                    // Keeps the first 17 characters, the length of "AA:BB:CC:DD:EE:FF", which
                    // drops a trailing newline; shorter content throws, and the catch leaves the
                    // value empty.
                    macAddress = content.toUpperCase().substring(0, 17);
                } catch (Exception e) {
                }
            }
        }
        return macAddress;
    }

    public static String loadAndroidId(Context context) {
        try {
            // On an exception the previous androidId is kept.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * 判断MAC地址是否有效
     */
    public static boolean isValidMacAddress(String mac) {
        // Only the all-F and "null" checks ignore case; the other fixed addresses must match
        // exactly.
        if (mac == null || "".equals(mac) || "FF:FF:FF:FF:FF:FF".equals(mac.toUpperCase())
                || "02:00:00:00:00:00".equals(mac) || "00:00:00:00:00:00".equals(mac)
                || "NULL".equals(mac.toUpperCase())) {
            return false;
        }
        return true;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes become 0 to 255, and single digits are
     * zero-padded, e.g. 0x0A gives "0a" and -1 gives "ff", for 32 lowercase hex characters.
     * Returns empty when MD5 or UTF-8 is unavailable.
     */
    public static String md5Hex(final String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes("UTF-8"));
            byte[] byteEncrypted = md5.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteEncrypted.length; i++) {
                if (Integer.toHexString(0xFF & byteEncrypted[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteEncrypted[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteEncrypted[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String loadDeviceIdHash(Context context) {
        deviceIdHash = "";
        try {
            String key = "ddd1.0.0";
            deviceIdHash = context.getSharedPreferences("345764sgwery_abw_90219891", 0)
                    .getString(key, "");
            if ("".equals(deviceIdHash)) {// 缓存中没有，收集信息，重新计算hash值
                loadImei(context);
                loadMacAddress(context);
                loadAndroidId(context);

                boolean validImei = isValidImei(imei);
                if (!validImei) {
                    imei = "";
                }

                boolean validMac = isValidMacAddress(macAddress);
                if (!validMac) {
                    macAddress = "";
                }

                String tmpStr;
                // androidId is used only when both other ids are invalid; otherwise the invalid
                // one is blanked first, e.g. an invalid imei with a valid MAC hashes the MAC
                // alone. A null androidId makes md5Hex throw, and the outer catch then returns
                // empty without saving.
                if (!validImei && !validMac) {
                    tmpStr = androidId;
                } else {
                    tmpStr = imei + macAddress;
                }
                deviceIdHash = md5Hex(tmpStr);

                SharedPreferences.Editor editor = context.getSharedPreferences("345764sgwery_abw_90219891", 0).edit();
                editor.putString(key, deviceIdHash);
                // commit writes synchronously, so the saved hash is persisted before returning and
                // later calls skip collection.
                editor.commit();
            }
        } catch (Exception e) {
        }
        return deviceIdHash;
    }
}
