/*
 * Collects stateless device and data helpers: whitespace stripping, dp-to-pixel conversion, a
 * Base64 round-trip check, classifying the network type, rotating an NV21 frame, RSA encryption
 * with an embedded public key, reading a whole file, and picking a device identifier.
 * getDeviceIdentifier chooses between getImei and getAndroidId by API level and permission.
 * isBase64 relies on stripWhitespace to compare its round trip.
 */
package app.util3;

import app.sdk.common.log.Logger;
import app.base.tools.secure.RsaUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.webank.normal.tools.secure.GetEncryptKeyException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class DeviceUtils {

    public static String stripWhitespace(String str) {
        // null gives "" rather than null. \s already covers tab, carriage return and newline.
        return str != null ? str.replaceAll("\\s+|\\t|\\r|\\n", "") : "";
    }

    public static int dpToPx(Context ctx, float dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int)(dpValue * scale + 0.5F);
    }

    public static boolean isBase64(String str) {
        Logger.debug("Utils", "start check isBase64");

        try {
            Logger.debug("Utils", "start Base64");
            // The check decodes and then re-encodes. DEFAULT encoding adds line breaks, which is
            // why both sides have whitespace stripped before they are compared. For example,
            // "YWJj" re-encodes as "YWJj\n", which matches. Input that fails to decode throws
            // IllegalArgumentException, which yields false.
            String b64decode = Base64.encodeToString(Base64.decode(str, Base64.DEFAULT), Base64.DEFAULT);
            Logger.debug("Utils", "end Base64");

            Logger.debug("Utils", "start replaceBlank");
            String str1 = DeviceUtils.stripWhitespace(str);
            String str2 = DeviceUtils.stripWhitespace(b64decode);
            Logger.debug("Utils", "end replaceBlank");

            if (str2.equals(str1)) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns "" for a null context. It returns NETWORN_NONE when there is no manager, when the
     * active network is missing or unavailable, or when neither Wi-Fi nor mobile is connected or
     * connecting. Wi-Fi is checked first and wins over mobile.
     */
    public static String getNetworkType(Context context) {
        if(context == null) {
            Logger.error("Utils", "传入的context为空！");
            return "";
        }

        ConnectivityManager connectivityManager  = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NETWORN_NONE";
        }
        // 获取NetworkInfo对象
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "NETWORN_NONE";
        }
        // 判断当前网络状态是否为连接状态
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            State state = wifiNetworkInfo.getState();
            if (null != state){
                if (state == State.CONNECTED || state == State.CONNECTING) {
                    return "NETWORN_WIFI";
                }
            }
        }

        NetworkInfo mobileNetworkInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            State state = mobileNetworkInfo.getState();
            String subTypeName=mobileNetworkInfo.getSubtypeName();
            if (null != state
                    && (state == State.CONNECTED || state == State.CONNECTING)) {
                // The generation is taken from the active network's subtype, while the name
                // fallback below uses the mobile network's subtype name.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:

                    case TelephonyManager.NETWORK_TYPE_CDMA:

                    case TelephonyManager.NETWORK_TYPE_IDEN:

                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "NETWORN_2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:

                    case TelephonyManager.NETWORK_TYPE_HSPA:

                    case TelephonyManager.NETWORK_TYPE_HSUPA:

                    case TelephonyManager.NETWORK_TYPE_EVDO_B:

                    case TelephonyManager.NETWORK_TYPE_EHRPD:

                    case TelephonyManager.NETWORK_TYPE_HSPAP:

                        return "NETWORN_3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "NETWORN_4G";
                    // Subtypes not listed above fall back to a case-insensitive match of the
                    // subtype name against three 3G standard names; anything else is reported as
                    // generic mobile.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            return "NETWORN_3G";
                        } else {
                            return "NETWORN_MOBILE";
                        }
                }
            }
        }
        return "NETWORN_NONE";
    }

    /**
     * Rotates an NV21 frame 90 degrees counter-clockwise. The output is height pixels wide and
     * width pixels tall, in a new buffer of width*height*3/2 bytes. Width and height must both be
     * even.
     */
    public static byte[] rotateNv21 (byte[] val, int width, int height) {
        int widthHeight = width * height;
        byte[] finalData = new byte[widthHeight * 3 / 2];
        //copy y
        int index = 0;

        // Columns are read right to left, and each source column becomes one output row. The
        // top-right pixel therefore lands at output position 0.
        for (int column = width - 1; column >= 0; column--) {
            for (int row = 0; row < height; row++) {
                finalData[index++] = val[row * width + column];
            }
        }

        // The chroma plane follows the Y plane at half resolution; each row holds width bytes of
        // interleaved V/U pairs. The loop steps two bytes at a time from the right and copies each
        // pair in its original order, so V stays before U. For a width of 4, it copies bytes 2 and
        // 3, then bytes 0 and 1 of each chroma row.
        for (int column = width - 1; column > 0; column -= 2) {
            for (int row = 0; row < height / 2; row++) {
                finalData[index++] = val[widthHeight + (row * width + column - 1)];
                finalData[index++] = val[widthHeight + (row * width + column)];

            }
        }

        return finalData;
    }

    //加密
    public static String encryptWithPublicKey(byte[] sourceData) throws GetEncryptKeyException{
        // Any failure, including one inside RsaUtils, is printed and rethrown as
        // GetEncryptKeyException without its cause. The DEFAULT Base64 output contains line
        // breaks.
        try{
            RsaUtils rsaUtil = new RsaUtils();
            String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2OXYSHK17mwXtXP2G0yowfGOG3aYplI/hpc6FnZTl5PjGzZFzCnxi68XAKEtKkmkCDTCvSE13kbRxzw0nyMqEIbKgIZmg8K7G3ylCTUCJPVy8qNZh7WQ7piqSK4aQ74ibby1Jtw8MqWsd41kV5v48lkm1bc596dZcfMBM0KEqlRuMD8uwIzPCVI+rVjLduogMPRQNsV6aLsWLRnFzTTWb2mSXWvhZKQWU/g+XQGE6H1t+NKSJVGdj26F3Q5dzEcZyDzhpbuEWKmCZugmMjXxWjLj6XeuTvvWrAsKzwulOAHZ9nMibBZj6hnLhGbTEFKMtXe9P8jUmEPzRmd6nxVG5wIDAQAB";
            rsaUtil.setPublicKey(publicKey);
            byte[] encryptedBytes = rsaUtil.encrypt(sourceData);
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
            throw new GetEncryptKeyException();
        }
    }

    public static byte[] readFileBytes(String path) throws Exception{
        // An empty or null path and a missing file both return an empty array, just as an empty
        // file would. Read errors propagate to the caller, and the stream is closed in finally.
        if (TextUtils.isEmpty(path)) {
            return new byte[0];
        }

        File file = new File(path);

        if (file.exists()) {
            FileInputStream inputStream = new FileInputStream(file);
            try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(2048);
            byte[] buffer = new byte[1024];
            int len = 0;
            while((len = inputStream.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
                outStream.flush();
            }
            outStream.close();
            return outStream.toByteArray();
            } finally {
            inputStream.close();
            }
        }

        return new byte[0];
    }

    public static String getImei(Context ctx) {
        Logger.debug("Utils", "getIMEI");

        try {
            TelephonyManager persistentTelephonyManager = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when READ_PHONE_STATE is missing; the catch
            // turns that into "". A null id also becomes "".
            String deviceIdentifier = persistentTelephonyManager.getDeviceId();
            boolean isEmpty = TextUtils.isEmpty(deviceIdentifier);
            deviceIdentifier = isEmpty ? "" : deviceIdentifier;

            return deviceIdentifier;
        } catch(Exception e) {
            Logger.error("Utils", "getDeviceId() exception:" + e.getMessage());
        }

        return "";
    }

    public static String getAndroidId(Context ctx) {
        Logger.debug("Utils", "getAndroidId");

        String deviceIdentifier = "";

        try {
            deviceIdentifier =  Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            boolean isEmpty = TextUtils.isEmpty(deviceIdentifier);
            // The "AID-" prefix sets these values apart from IMEI results. On failure the method
            // still returns "".
            deviceIdentifier = isEmpty ? "" : "AID-" + deviceIdentifier;
        }catch (Exception e) {
            Logger.error("Utils", "get AndroidId exception:" + e.getMessage());
        }

        return deviceIdentifier;
    }

    public static String getDeviceIdentifier(Context context) {
        String deviceIdentifier = "";

        // Below API 23 the IMEI is read directly. From 23 to 28 it is read only if
        // READ_PHONE_STATE has been granted at runtime. From 29 on, the IMEI path is skipped. An
        // empty IMEI falls through to the Android ID, which can itself be "".
        if (Build.VERSION.SDK_INT < 23) {
            deviceIdentifier = DeviceUtils.getImei(context);
            if (!"".equals(deviceIdentifier))
                return deviceIdentifier;
        } else if (23 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= 28) {
            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

            if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                deviceIdentifier = DeviceUtils.getImei(context);
                if (!"".equals(deviceIdentifier))
                    return deviceIdentifier;
            }
        }

        return DeviceUtils.getAndroidId(context);
    }
}
