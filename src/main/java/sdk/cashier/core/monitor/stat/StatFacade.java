/*
 * Persists statistics records in an encrypted preference store and sends them on background
 * threads. A record built from a session is first appended to RecordStore under a tid key, or a
 * random UUID if none is given. A new thread then holds DRAIN_LOCK, sends that record first, and
 * drains up to four more stored records in insertion order, removing each one the sender accepts.
 * A failed send stops the drain and leaves the remaining records stored for a later flush, which
 * init triggers. VersionCounter keeps its own persisted counter, and the log methods forward
 * events to the session held inside SdkRequest.
 */
package sdk.cashier.core.monitor.stat;

import sdk.cashier.core.config.ConfigManager;
import sdk.biz.request.SdkRequest;
import app.request.BaseRequest;
import app.request.task.BasicStatSender;
import app.request.task.ExtendedStatSender;
import app.util2.EncryptedPrefs;
import app.util2.SdkLogger;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class StatFacade {

    public static final class StatDispatcher {

        /**
         * Shared by the sender thread and sendRecord. Java monitors are reentrant, so the
         * sendRecord calls made inside the thread's block do not deadlock, and only one send runs
         * at a time.
         */
        private static final Object DRAIN_LOCK = new Object();

        /**
         * Passes no record, so the thread only drains records already stored.
         */
        public static synchronized void flush(final Context context) {
            sendInBackground(context, null, null);
        }

        public static synchronized void dispatch(Context context, ReportSession session, String version, String data) {
            // Drops the event without storing it when any argument is missing.
            if (null == context || session == null || version == null) {
                return;
            }

            final String record = session.toRecord(version);

            // The data argument becomes the storage key, and an empty one makes append generate a
            // UUID.
            sendInBackground(context, record, data);
        }

        public static synchronized void sendInBackground(final Context context, final String record, final String tid) {
            /*
             * 保存记录、开启异步线程发送
             */

            if (null == context) {
                return;
            }

            // The record is stored before any send and removed only after a successful one, so a
            // failed send leaves it in place for a later drain.
            if (!TextUtils.isEmpty(record)) {
                RecordStore.append(context, record, tid);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DRAIN_LOCK) {
                        // If the new record fails, the stored backlog is not attempted either.
                        if (!TextUtils.isEmpty(record) && !trySend(context, record)) {
                            return;// 主动发送的记录失败、不再发送其他记录
                        }

                        // Sends at most four stored records per call. Example: with five older
                        // records stored and the new one sent, four are sent here and one waits
                        // for the next call.
                        for (int i = 0; i < 4; i++) {
                            String currRecord = RecordStore.peek(context);
                            // An empty peek means the store is empty. A failure stops the loop
                            // because peek would keep returning the same first record.
                            if (TextUtils.isEmpty(currRecord) || !trySend(context, currRecord)) {
                                break;
                            }
                        }
                    }
                }
            }).start();
        }

        public static boolean trySend(Context context, String record) {
            return sendRecord(context, record);
        }

        public static boolean sendRecord(Context context, String record) {
            synchronized (DRAIN_LOCK) {
                SdkLogger.logNamed("mspl", "stat sub " + record);
                // The sender class is chosen on every call from the current config flag.
                final BaseRequest sender = ConfigManager.getInstance().isEnabled() ? new ExtendedStatSender() : new BasicStatSender();
                try {
                    // Any non-null result counts as success. remove deletes every entry whose
                    // value equals this record, including duplicates under other keys.
                    if (null != sender.send(null, context, record)) {
                        RecordStore.remove(context, record);
                        return true;
                    }
                } catch (Throwable e) {
                    // Exceptions are swallowed and reported as a failed send.
                    SdkLogger.logThrowable(e);
                }

                return false;
            }
        }
    }

    public static final class RecordStore {

        public static final String TAG = "RecordPref";
        public static final String PREF_KEY = "alipay_cashier_statistic_record";

        /**
         * Serialized as a JSON array of two-element key and value arrays, so the insertion order
         * of the LinkedHashMap survives a save and load.
         */
        public static final class RecordMap {
            public final LinkedHashMap<String, String> entries;

            public RecordMap() {
                entries = new LinkedHashMap<String, String>();
            }

            public RecordMap(String json) {
                entries = new LinkedHashMap<String, String>();
                // Parsing stops at the first malformed element but keeps the pairs read before it.
                // A repeated key takes the later value and keeps the earlier position.
                try {
                    JSONArray list = new JSONArray(json);
                    for (int i = 0; i < list.length(); i++) {
                        JSONArray curr = list.getJSONArray(i);
                        entries.put(curr.getString(0), curr.getString(1));
                    }
                } catch (Throwable e) {
                    SdkLogger.logThrowable(e);
                }
            }

            public String toJson() {
                try {
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, String> entry : entries.entrySet()) {
                        JSONArray curr = new JSONArray();
                        curr.put(entry.getKey()).put(entry.getValue());
                        list.put(curr);
                    }
                    return list.toString();
                } catch (Throwable e) {
                    SdkLogger.logThrowable(e);
                }
                // Falls back to an empty array, so a serialization failure persists an empty
                // store.
                return new JSONArray().toString();
            }
        }

        /**
         * Matches by value, not by key, and returns how many entries were deleted.
         */
        public static synchronized int remove(Context context, String value) {
            SdkLogger.logNamed(TAG, "stat remove " + value);
            int ret = 0;
            if (context == null || TextUtils.isEmpty(value)) {
                return ret;
            }

            RecordMap pref = load(context);
            if (pref.entries.isEmpty()) {
                return ret;
            }

            try {
                ArrayList<String> del = new ArrayList<String>();
                for (Map.Entry<String, String> entry : pref.entries.entrySet()) {
                    if (value.equals(entry.getValue())) {
                        del.add(entry.getKey());
                    }
                }
                for (String key : del) {
                    pref.entries.remove(key);
                }
                save(context, pref);
                ret = del.size();
            } catch (Throwable e) {
                SdkLogger.logThrowable(e);
                ret = pref.entries.size();
                save(context, new RecordMap());
            }

            return ret;
        }

        /**
         * Returns the first entry in insertion order without removing it, or null when the context
         * is null or the store is empty.
         */
        public static synchronized String peek(Context context) {
            SdkLogger.logNamed(TAG, "stat peek");
            String value = null;

            if (context == null) {
                return value;
            }

            RecordMap pref = load(context);
            if (pref.entries.isEmpty()) {
                return value;
            }

            try {
                Map.Entry<String, String> first = pref.entries.entrySet().iterator().next();
                value = first.getValue();
            } catch (Throwable e) {
                SdkLogger.logThrowable(e);
            }

            return value;
        }

        public static synchronized String append(Context context, String value, String tid) {
            SdkLogger.logNamed(TAG, "stat append " + tid + " , " + value);

            String key = null;

            // Returns null and stores nothing for a null context or an empty value.
            if (context == null || TextUtils.isEmpty(value)) {
                return key;
            }

            if (TextUtils.isEmpty(tid)) {
                tid = UUID.randomUUID().toString();
            }

            final RecordMap pref = load(context);
            // With more than 20 entries, all are discarded before adding, so the store holds at
            // most 21. Example: 21 stored leads to a clear, leaving 1 after this put.
            if (pref.entries.size() > 20) {
                pref.entries.clear();// 删除全部
            }
            // An existing tid has its value replaced but keeps its original position.
            pref.entries.put(tid, value);
            save(context, pref);
            key = tid;

            return key;
        }

        public static synchronized void save(Context context, RecordMap record) {
            try {
                // A null map is saved as an empty list.
                if (null == record) {
                    record = new RecordMap();
                }
                EncryptedPrefs.putEncrypted(null, context, PREF_KEY, record.toJson());
            } catch (Throwable e) {
                SdkLogger.logThrowable(e);
            }
        }

        public static synchronized RecordMap load(Context context) {
            RecordMap pref;

            try {
                // A missing value, an empty value, or a read failure all yield an empty map.
                String jsonStr = EncryptedPrefs.getDecrypted(null, context, PREF_KEY, null);
                if (TextUtils.isEmpty(jsonStr)) {
                    pref = new RecordMap();
                } else {
                    pref = new RecordMap(jsonStr);
                }
            } catch (Throwable e) {
                SdkLogger.logThrowable(e);
                pref = new RecordMap();
            }

            return pref;
        }
    }

    public static final class VersionCounter {

        public static final String VERSION_KEY = "alipay_cashier_statistic_v";

        /**
         * Example: a stored value of 41 returns 42 and stores 42. A missing or non-numeric value
         * counts as 0, giving 1.
         */
        public static synchronized long nextVersion(Context context) {
            long curr = 0;
            try {
                String str = EncryptedPrefs.getDecrypted(null, context, VERSION_KEY, null);
                if (!TextUtils.isEmpty(str)) {
                    curr = Long.parseLong(str);
                }
            } catch (Throwable e) {}

            long vover = curr + 1;
            try {
                // Write failures are ignored, so a later call can return the same number again.
                EncryptedPrefs.putEncrypted(null, context, VERSION_KEY, Long.toString(vover));
            } catch (Throwable e) {}

            return vover;
        }
    }

    /**
     * Drains records left over from earlier sends without adding a new one.
     */
    public static synchronized void init(Context context) { StatDispatcher.flush(context);}

    public static synchronized void dispatch(Context context, SdkRequest session, String key, String version) {
        if (context == null || session == null) {
            return;
        }
        // The key argument is passed as the version used by toRecord, and the version argument
        // becomes the storage key.
        StatDispatcher.dispatch(context, session.session, key, version);
    }

    // 仅保存记录，不发送
    public static synchronized void store(Context context, SdkRequest session, String key, String version) {
        if (context == null || session == null) {
            return;
        }
        try {
            // Uses the same argument mapping as dispatch, so a later flush or dispatch can send
            // this record.
            RecordStore.append(context, session.session.toRecord(key), version);
        } catch (Throwable e) {
            SdkLogger.logThrowable(e);
        }
    }

    /*======================================================*
     * STAT 埋点注册
     *======================================================*/
    public static void logDebug(SdkRequest session, String event, String content) {
        // Each log method does nothing for a null session, and otherwise forwards to the inner
        // session object.
        if (null == session) {
            return;
        }

        session.session.debug(event, content);
    }

    public static void logInfo(SdkRequest session, String event, String content, String version) {
        if (null == session) {
            return;
        }

        session.session.info(event, content, version);
    }

    public static void logWarn(SdkRequest session, String event, String content, String version) {
        if (null == session) {
            return;
        }

        session.session.warn(event, content, version);
    }

    public static void logException(SdkRequest session, String event, String content, Throwable e,
                                    String version) {
        if (null == session) {
            return;
        }

        session.session.exception(event, content, e, version);
    }

    public static void logError(SdkRequest session, String event, String content, Throwable e) {
        if (null == session) {
            return;
        }

        session.session.error(event, content, e);
    }

    public static void logThrowable(SdkRequest session, String event, Throwable e) {
        // Skips the call when there is no throwable to report.
        if (session == null || e == null || e.getClass() == null) {
            return;
        }

        // The throwable's simple class name is used as the content of the error entry.
        logError(session, event, e.getClass().getSimpleName(), e);
    }
}
