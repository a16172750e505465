/*
 * Reads device facts for the app: memory from ActivityManager and /proc/meminfo, CPU ABIs from
 * Build, CPU features from /proc/cpuinfo, and system properties by running getprop. getRomInfo
 * identifies the ROM by matching the lowercased brand and manufacturer against the ROM_KEYS_N
 * arrays in a fixed order. It caches the result in the static romInfo. The isRomMatchN methods
 * compare that cached name with the first key of their array, so the first of them to be called
 * triggers detection. Versions come from a per-ROM property through getRomVersion, with
 * Build.DISPLAY as the fallback.
 */
package app.codec;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.logging.DebugLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SystemUtils {
    public static final String TAG = "SystemUtils";

    /**
     * getRomInfo tries every element of a key array as a substring, but it stores only element 0
     * as the ROM name.
     */
    public static final String[] ROM_KEYS_1 = {""};
    public static final String[] ROM_KEYS_2 = {""};
    public static final String[] ROM_KEYS_3 = {""};
    public static final String[] ROM_KEYS_4 = {""};
    public static final String[] ROM_KEYS_5 = {"", ""};
    public static final String[] ROM_KEYS_6 = {"", ""};
    public static final String[] ROM_KEYS_7 = {""};
    public static final String[] ROM_KEYS_8 = {""};
    public static final String[] ROM_KEYS_9 = {""};
    public static final String[] ROM_KEYS_10 = {"", ""};
    public static final String[] ROM_KEYS_11 = {"", ""};
    public static final String[] ROM_KEYS_12 = {""};
    public static final String[] ROM_KEYS_13 = {""};
    public static final String[] ROM_KEYS_14 = {""};
    public static final String[] ROM_KEYS_15 = {""};
    public static final String[] ROM_KEYS_16 = {""};
    public static final String[] ROM_KEYS_17 = {""};
    public static final String[] ROM_KEYS_18 = {""};
    public static final String[] ROM_KEYS_19 = {"", ""};
    public static final String[] ROM_KEYS_20 = {""};
    /**
     * Null until the first getRomInfo call. It is assigned before detection runs, so later calls
     * return the same object.
     */
    public static RomInfo romInfo;
    public static final String UNKNOWN = "unknown";
    /**
     * Property keys passed to getRomVersion by the matching branches of getRomInfo.
     */
    public static final String PROP_INCREMENTAL_VERSION = "ro.build.version.incremental";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_VIVO_DISPLAY_ID = "ro.vivo.os.build.display.id";
    public static final String PROP_LETV_VERSION = "ro.letv.release.version";
    public static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    public static final String PROP_UI_VERSION = "ro.build.uiversion";
    public static final String PROP_MIFAVOR_VERSION = "ro.build.MiFavor_version";
    public static final String PROP_EMPTY_1 = "";
    public static final String PROP_EMPTY_2 = "";

    /**
     * Returns available memory in bytes, or 0 when the activity service is not available.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Reads only the first line of /proc/meminfo. Any exception, including a failed number parse,
     * makes the method return 0.
     */
    public static long getTotalMemory(Context context) {
        long j = 0;
        String str = "/proc/meminfo";
        try {
            FileReader fileReader = new FileReader(str);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);
            String readLine = bufferedReader.readLine();
            if (TextUtils.isEmpty(readLine)) {
                bufferedReader.close();
                return 0;
            }
            // If the line lacks "MemTotal:", indexOf gives -1 and substring throws; the catch
            // below then returns 0.
            readLine = readLine.substring(readLine.indexOf("MemTotal:"));
            if (TextUtils.isEmpty(readLine)) {
                bufferedReader.close();
                return 0;
            }
            bufferedReader.close();
            // Converts the kilobyte figure to bytes, so 2048 becomes 2097152.
            return Long.parseLong(readLine.replaceAll("", "")) * 1024;
        } catch (Exception e) {
            return j;
        }
    }

    public static String getCpuAbi() {
        // On API 21 and later, every supported ABI is joined with a trailing ";", for example
        // "arm64-v8a;armeabi-v7a;". Older devices report only Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            String[] supportedABIS = Build.SUPPORTED_ABIS;
            StringBuffer stringBuffer = new StringBuffer();
            if (supportedABIS != null) {
                for (int i = 0; i < supportedABIS.length; i++) {
                    stringBuffer.append(supportedABIS[i]).append(";");
                }
            }
            return stringBuffer.toString();
        }
        return Build.CPU_ABI;
    }

    public static boolean hasNativeAbi() {
        // Returns true if CPU_ABI or CPU_ABI2 equals the fixed key, ignoring case, or, on API 21
        // and later, if any lowercased supported ABI contains it. Otherwise it returns false.
        if ("".equalsIgnoreCase(Build.CPU_ABI) || "".equalsIgnoreCase(Build.CPU_ABI2)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            String[] supportedABIS = Build.SUPPORTED_ABIS;
            if (supportedABIS != null) {
                for (String abi : supportedABIS) {
                    if (abi != null && abi.toLowerCase().contains("")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isRomMatch1() {
        // Each isRomMatchN works the same way. It needs getRomInfo to have set a name, and only
        // element 0 of a two-key array can ever equal that name.
        return ROM_KEYS_1[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch3() {
        return ROM_KEYS_3[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch4() {
        return ROM_KEYS_4[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch7() {
        return ROM_KEYS_7[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch9() {
        return ROM_KEYS_9[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch12() {
        return ROM_KEYS_12[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch8() {
        return ROM_KEYS_8[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch10() {
        return ROM_KEYS_10[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch15() {
        return ROM_KEYS_15[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch16() {
        return ROM_KEYS_16[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch17() {
        return ROM_KEYS_17[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch14() {
        return ROM_KEYS_14[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch11() {
        return ROM_KEYS_11[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch18() {
        return ROM_KEYS_18[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch19() {
        return ROM_KEYS_19[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch20() {
        return ROM_KEYS_20[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch6() {
        return ROM_KEYS_6[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch2() {
        return ROM_KEYS_2[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    public static boolean isRomMatch13() {
        return ROM_KEYS_13[0].equals(RomInfo.nameOf(getRomInfo()));
    }

    /** True if the brand or the manufacturer contains any of the given keys. */
    public static boolean matchesRom(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            // Needs non-null brand and manufacturer; getBrand and getManufacturer ensure this by
            // falling back to "unknown". Because matching is by substring, the order of checks in
            // getRomInfo settles any overlap between keys.
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable holder filled by getRomInfo. Its static setters return the value they store, and
     * nameOf throws if given null, but getRomInfo never returns null.
     */
    public static class RomInfo {
        public String name;
        public String version;

        public static String nameOf(RomInfo info) {
            return info.name;
        }

        public static String setName(RomInfo info, String name) {
            info.name = name;
            return name;
        }

        public static String setVersion(RomInfo info, String version) {
            info.version = version;
            return version;
        }

        @Override
        public String toString() {
            return "RomInfo{name=" + this.name + ", version=" + this.version + "}";
        }

        public String getName() {
            return this.name;
        }

        public String getVersion() {
            return this.version;
        }
    }

    public static String getManufacturer() {
        try {
            String str = Build.MANUFACTURER;
            // Lowercased so that it matches lowercase keys. An empty value or any Throwable gives
            // "unknown".
            return !TextUtils.isEmpty(str) ? str.toLowerCase() : "unknown";
        } catch (Throwable th) {
            return "unknown";
        }
    }

    public static String getBrand() {
        try {
            String str = Build.BRAND;
            return !TextUtils.isEmpty(str) ? str.toLowerCase() : "unknown";
        } catch (Throwable th) {
            return "unknown";
        }
    }

    public static String getRomVersion(String str) {
        // A null or empty key skips getprop. A property that is null, empty or "unknown" falls
        // back to lowercased Build.DISPLAY, and the result is never empty: at worst it is
        // "unknown".
        String str2 = "";
        if (!TextUtils.isEmpty(str)) {
            str2 = getSystemProperty(str);
        }
        if (TextUtils.isEmpty(str2) || str2.equals("unknown")) {
            try {
                str2 = Build.DISPLAY;
                if (!TextUtils.isEmpty(str2)) {
                    str2 = str2.toLowerCase();
                }
            } catch (Throwable th) {
            }
        }
        return TextUtils.isEmpty(str2) ? "unknown" : str2;
    }

    /** Detects the ROM from brand and manufacturer once and caches the result. */
    public static RomInfo getRomInfo() {
        RomInfo cached = romInfo;
        if (cached != null) {
            return cached;
        }
        romInfo = new RomInfo();
        String brand = getBrand();
        String manufacturer = getManufacturer();
        // The first key array that matches wins. The first nine branches read a version from their
        // own property and return; the later ones set only the name and share the version lookup
        // at the end.
        if (matchesRom(brand, manufacturer, ROM_KEYS_1)) {
            RomInfo.setName(romInfo, ROM_KEYS_1[0]);
            String emuiVersion = getRomVersion(PROP_EMUI_VERSION);
            // Keeps the text after the first underscore: "abc_9.1" gives "9.1". A value with no
            // underscore, such as the Build.DISPLAY fallback, is kept whole.
            String[] split = emuiVersion.split("_");
            if (split.length > 1) {
                RomInfo.setVersion(romInfo, split[1]);
            } else {
                RomInfo.setVersion(romInfo, emuiVersion);
            }
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_2)) {
            RomInfo.setName(romInfo, ROM_KEYS_2[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_VIVO_DISPLAY_ID));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_3)) {
            RomInfo.setName(romInfo, ROM_KEYS_3[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_INCREMENTAL_VERSION));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_4)) {
            RomInfo.setName(romInfo, ROM_KEYS_4[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_OPPO_VERSION));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_5)) {
            RomInfo.setName(romInfo, ROM_KEYS_5[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_LETV_VERSION));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_6)) {
            RomInfo.setName(romInfo, ROM_KEYS_6[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_UI_VERSION));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_7)) {
            RomInfo.setName(romInfo, ROM_KEYS_7[0]);
            RomInfo.setVersion(romInfo, getRomVersion(PROP_MIFAVOR_VERSION));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_8)) {
            RomInfo.setName(romInfo, ROM_KEYS_8[0]);
            RomInfo.setVersion(romInfo, getRomVersion(""));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_9)) {
            RomInfo.setName(romInfo, ROM_KEYS_9[0]);
            RomInfo.setVersion(romInfo, getRomVersion(""));
            return romInfo;
        }
        if (matchesRom(brand, manufacturer, ROM_KEYS_10)) {
            RomInfo.setName(romInfo, ROM_KEYS_10[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_11)) {
            RomInfo.setName(romInfo, ROM_KEYS_11[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_12)) {
            RomInfo.setName(romInfo, ROM_KEYS_12[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_13)) {
            RomInfo.setName(romInfo, ROM_KEYS_13[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_14)) {
            RomInfo.setName(romInfo, ROM_KEYS_14[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_15)) {
            RomInfo.setName(romInfo, ROM_KEYS_15[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_16)) {
            RomInfo.setName(romInfo, ROM_KEYS_16[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_17)) {
            RomInfo.setName(romInfo, ROM_KEYS_17[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_18)) {
            RomInfo.setName(romInfo, ROM_KEYS_18[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_19)) {
            RomInfo.setName(romInfo, ROM_KEYS_19[0]);
        } else if (matchesRom(brand, manufacturer, ROM_KEYS_20)) {
            RomInfo.setName(romInfo, ROM_KEYS_20[0]);
        } else {
            // When no key matches, the name is the lowercased manufacturer, or "unknown".
            RomInfo.setName(romInfo, manufacturer);
        }
        RomInfo.setVersion(romInfo, getRomVersion(""));
        return romInfo;
    }

    public static String getSystemProperty(String str) {
        BufferedReader bufferedReader = null;
        Process exec = null;
        try {
            // Runs getprop as a child process and returns the first line it prints. The result is
            // null on IOException or when it prints nothing. The finally block closes the reader
            // and destroys the process on every path.
            exec = Runtime.getRuntime().exec("getprop " + str);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            return readLine;
        } catch (IOException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithCause(TAG, "Unable to read sysprop " + str, e);
            }
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logErrorWithCause(TAG, "Exception while closing InputStream", e);
                    }
                }
            }
            if (exec != null) {
                exec.destroy();
            }
        }
    }

    /** Checks the "features" line of /proc/cpuinfo for NEON or ASIMD support. */
    public static boolean hasNeonFeature() {
        InputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream("/proc/cpuinfo");
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            // Reads lines until one, trimmed and lowercased, starts with "features". Reaching end
            // of file first returns false, and only the first such line is checked.
            do {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return false;
                }
                line = readLine.trim().toLowerCase();
            } while (!line.startsWith("features"));
            // Tokens come from splitting on single spaces. "neon" counts anywhere inside a token,
            // but "asimd" must match a whole token, so "asimdhp" alone does not count.
            for (String feature : line.split(" ")) {
                if (feature.contains("neon") || "asimd".equals(feature)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure to open or read the file counts as no support.
            return false;
        } finally {
            // Each close is tried separately, and a failure is printed rather than thrown, so it
            // cannot replace the result.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
