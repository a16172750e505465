/*
 * Process-wide singleton that keeps the tid, client key, timestamp and two random ids (vimei,
 * vimsi) in memory. It mirrors them as one encrypted JSON string under a single SharedPreferences
 * key. getInstance creates it, and the first init loads the stored JSON. If any of the four
 * strings is missing, the record is reset to a fresh client key and random ids with an empty tid,
 * and the stored entry is deleted. saveTid later fills in the tid and writes the whole record
 * back. PrefsHelper does the storage, encrypting with TriDes under a key built from the package
 * name, and does nothing while no application context is known.
 */
package app.tid.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

import sdk.crypto.TriDes;
import app.util2.SdkLogger;

public class TidStore {
    public static final String PREF_NAME = "alipay_tid_storage";
    public static final String KEY_TID = "tid";
    public static final String KEY_CLIENT_KEY = "client_key";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_VIMEI = "vimei";
    public static final String KEY_VIMSI = "vimsi";
    public static final String KEY_TIDINFO = "tidinfo";
    /**
     * Set from the first non-null context passed to init; PrefsHelper reads and writes every
     * preference through it.
     */
    public static Context appContext = null;
    public String tid;
    public String clientKey;
    public long timestamp;
    public String vimei;
    public String vimsi;
    public static TidStore instance = null;
    /**
     * Guards load so the preferences are read at most once per instance.
     */
    public boolean initialized = false;

    /**
     * init runs on every call until an application context is known, but load runs only on the
     * first. If that first call passes null, load finds no preferences and resets to fresh values;
     * a later call with a real context then sets appContext without reloading.
     */
    public static synchronized TidStore getInstance(Context context) {
        if (instance == null) {
            instance = new TidStore();
        }
        if (appContext == null) {
            instance.init(context);
        }
        return instance;
    }

    public String getVimsi() {
        return this.vimsi;
    }

    /**
     * Rejects the whole update if any of the four strings is empty; a null timestamp means the
     * current time.
     */
    private void setTidInfo(String tid, String clientKey, String vimei, String vimsi, Long timestamp) {
        if (hasEmpty(tid, clientKey, vimei, vimsi)) {
            return;
        }
        this.tid = tid;
        this.clientKey = clientKey;
        this.vimei = vimei;
        this.vimsi = vimsi;
        if (timestamp == null) {
            this.timestamp = System.currentTimeMillis();
        } else {
            this.timestamp = timestamp;
        }
        persist();
    }

    private boolean hasEmpty(String tid, String clientKey, String vimei, String vimsi) {
        return TextUtils.isEmpty(tid) || TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(vimei) || TextUtils.isEmpty(vimsi);
    }

    private void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        load();
    }

    // Restores the stored tid info, or generates fresh values when anything is missing.
    private void load() {
        String tid = null;
        String clientKey = null;
        String vimei = null;
        String vimsi = null;
        long timestamp = System.currentTimeMillis();
        try {
            // Read decrypted. A failed decryption or malformed JSON leaves the locals null, which
            // the hasEmpty check below turns into a reset.
            String stored = PrefsHelper.getLocalPreference(PREF_NAME, KEY_TIDINFO, true);
            if (!TextUtils.isEmpty(stored)) {
                JSONObject jsonObject = new JSONObject(stored);
                // Missing keys read as empty strings, so a partial record is also reset rather
                // than half loaded.
                tid = jsonObject.optString(KEY_TID, "");
                clientKey = jsonObject.optString(KEY_CLIENT_KEY, "");
                timestamp = jsonObject.optLong(KEY_TIMESTAMP, System.currentTimeMillis());
                vimei = jsonObject.optString(KEY_VIMEI, "");
                vimsi = jsonObject.optString(KEY_VIMSI, "");
            }
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        }
        SdkLogger.logNamed("mspl", "tid_str: load");
        if (hasEmpty(tid, clientKey, vimei, vimsi)) {
            reset();
            return;
        }
        this.tid = tid;
        this.clientKey = clientKey;
        this.timestamp = timestamp;
        this.vimei = vimei;
        this.vimsi = vimsi;
    }

    public String getTid() {
        return this.tid;
    }

    public void saveTid(String tid, String clientKey) {
        SdkLogger.logNamed("mspl", "tid_str: save");
        // Only tid and client key change here; vimei and vimsi keep the values loaded or generated
        // earlier, and the full record is written.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(clientKey)) {
            return;
        }
        this.tid = tid;
        this.clientKey = clientKey;
        this.timestamp = System.currentTimeMillis();
        persist();
        onTidChanged();
    }

    public String getClientKey() {
        return this.clientKey;
    }

    public String getVimei() {
        return this.vimei;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(this.tid) || TextUtils.isEmpty(this.clientKey) || TextUtils.isEmpty(this.vimei) || TextUtils.isEmpty(this.vimsi);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The tid is emptied so isEmpty reports true and TidHelper sees no tid, while a new client key
     * and ids are generated at once. The stored entry is only removed, not rewritten, so these
     * fresh values live in memory until saveTid persists them.
     */
    private void reset() {
        this.tid = "";
        this.clientKey = buildTidFromTime();
        this.timestamp = System.currentTimeMillis();
        this.vimei = newRandomId();
        this.vimsi = newRandomId();
        PrefsHelper.removeLocalPreference(PREF_NAME, KEY_TIDINFO);
    }

    private String newRandomId() {
        // Hex of the current millis followed by a four-digit number: nextInt(9000) yields 0 to
        // 8999, and adding 1000 gives 1000 to 9999.
        return Long.toHexString(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(9000) + 1000);
    }

    /**
     * Writes all five fields as one JSON object; errors are only logged, so the in-memory values
     * remain even when nothing is stored.
     */
    private void persist() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TID, this.tid);
            jsonObject.put(KEY_CLIENT_KEY, this.clientKey);
            jsonObject.put(KEY_TIMESTAMP, this.timestamp);
            jsonObject.put(KEY_VIMEI, this.vimei);
            jsonObject.put(KEY_VIMSI, this.vimsi);
            PrefsHelper.putLocalPreferenceWithFlag(PREF_NAME, KEY_TIDINFO, jsonObject.toString(), true);
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        }
    }

    private void onTidChanged() {
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String buildTidFromTime() {
        String hexString = Long.toHexString(System.currentTimeMillis());
        // Keeps at most the last 10 hex digits; for example, the 11-digit string abcdef01234
        // becomes bcdef01234, and shorter strings stay whole.
        return hexString.length() > 10 ? hexString.substring(hexString.length() - 10) : hexString;
    }

    public void clear() {
        SdkLogger.logNamed("mspl", "tid_str: del");
        reset();
    }

    public boolean isIncomplete() {
        return isEmpty();
    }

    public static class PrefsHelper {
        public static void putLocalPreference(String name, String key, String value) {
            putLocalPreferenceWithFlag(name, key, value, true);
        }

        public static void putLocalPreferenceWithFlag(String name, String key, String value, boolean encrypt) {
            if (TidStore.getAppContext() == null) {
                return;
            }
            SharedPreferences sharedPreferences = TidStore.getAppContext().getSharedPreferences(name, 0);
            // When encryption returns empty, the write is dropped, so any earlier stored value
            // stays.
            if (encrypt) {
                String cipherKey = buildKeyFromPackage();
                String encrypted = TriDes.encrypt(cipherKey, value, value);
                if (TextUtils.isEmpty(encrypted)) {
                    SdkLogger.logNamed("mspl", "LocalPreference::putLocalPreferences failed");
                    return;
                }
                value = encrypted;
            }
            sharedPreferences.edit().putString(key, value).apply();
        }

        public static void removeLocalPreference(String name, String key) {
            if (TidStore.getAppContext() == null) {
                return;
            }
            TidStore.getAppContext().getSharedPreferences(name, 0).edit().remove(key).apply();
        }

        public static String getLocalPreference(String name, String key, boolean decrypt) {
            if (TidStore.getAppContext() == null) {
                return null;
            }
            String value = TidStore.getAppContext().getSharedPreferences(name, 0).getString(key, null);
            // Both branches return the decrypted text, so a decryption failure yields an empty or
            // null value rather than the raw stored one.
            if (!TextUtils.isEmpty(value) && decrypt) {
                String decrypted = TriDes.decrypt(buildKeyFromPackage(), value, value);
                if (TextUtils.isEmpty(decrypted)) {
                    SdkLogger.logNamed("mspl", "tid_str: pref failed");
                    value = decrypted;
                } else {
                    value = decrypted;
                }
            }
            SdkLogger.logNamed("mspl", "tid_str: from local");
            return value;
        }

        public static String getEncryptedLocalPreference(String name, String key) {
            return getLocalPreference(name, key, true);
        }

        public static boolean hasLocalPreference(String name, String key) {
            if (TidStore.getAppContext() == null) {
                return false;
            }
            return TidStore.getAppContext().getSharedPreferences(name, 0).contains(key);
        }

        public static boolean containsLocalPreference(String name, String key) {
            if (TidStore.getAppContext() == null) {
                return false;
            }
            return TidStore.getAppContext().getSharedPreferences(name, 0).contains(key);
        }

        // Cipher key: the package name padded with zeros and cut to 24 characters.
        public static String buildKeyFromPackage() {
            String packageName;
            try {
                packageName = TidStore.getAppContext().getApplicationContext().getPackageName();
            } catch (Throwable t) {
                SdkLogger.logThrowable(t);
                packageName = "";
            }
            // For example, the package a.b (3 characters) plus the padding gives a.b followed by
            // 21 zeros; names longer than 24 characters are cut.
            return (packageName + "0000000000000000000000000000").substring(0, 24);
        }
    }
}
