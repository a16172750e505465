/*
 * Static entry points for reading, creating and resetting the tid held by TidStore.
 * loadTidFromStore wraps the store's fields in an immutable TidInfo. When that result is null or
 * has an empty tid, loadOrCreateTid asks the server through fetchTidInfo, which saves any tid and
 * client key it receives into the store. loadOrCreateTid, getTidOrEmpty and the body of resetTid
 * all lock TidHelper.class, so a reset cannot interleave with a load-or-create. Network work is
 * refused on the main looper: loading returns null there and resetTid throws.
 */
package app.tid.store;

import app.ids.IdCache;
import app.request.Letter;
import app.request.task.CashierGentidRequest;
import app.util2.DeviceInfo;
import app.util2.SdkLogger;
import sdk.pay.core.request.GlobalContext;
import sdk.biz.request.SdkRequest;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public class TidHelper {
    public static String getTidValue(Context context) {
        initStore(context);
        return DeviceInfo.getInstance(context).getImei();
    }

    public static String getVimeiValue(Context context) {
        initStore(context);
        return DeviceInfo.getInstance(context).getImsi();
    }

    /**
     * A null context skips the global context setup entirely.
     */
    public static void initStore(Context context) {
        if (context == null) {
            return;
        }
        GlobalContext.getInstance().init(context);
    }

    public static String getTid(Context context) {
        initStore(context);
        IdCache.load();
        return IdCache.getPrimaryId();
    }

    public static synchronized TidInfo loadOrCreateTid(Context context) {
        SdkLogger.logNamed("mspl", "load_create_tid");
        initStore(context);
        TidInfo tidInfo = loadTidFromStore(context);
        if (TidInfo.isInvalid(tidInfo)) {
            // Fetching a new tid needs the network, so it is skipped on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            }
            // Any failure from the request is swallowed, leaving tidInfo as the invalid value read
            // from the store, possibly null.
            try {
                tidInfo = fetchTidInfo(context);
            } catch (Throwable t) {
            }
        }
        return tidInfo;
    }

    public static TidInfo loadTidFromStore(Context context) {
        initStore(context);
        TidInfo tidInfo = toTidInfo(context, TidStore.getInstance(context));
        if (tidInfo == null) {
            SdkLogger.logNamed("mspl", "load_tid null");
        }
        return tidInfo;
    }

    public static TidInfo toTidInfo(Context context, TidStore tidStore) {
        if (tidStore == null || tidStore.isEmpty()) {
            return null;
        }
        return new TidInfo(tidStore.getTid(), tidStore.getClientKey(), tidStore.getTimestamp());
    }

    public static TidInfo fetchTidInfo(Context context) throws Exception {
        try {
            // Errors of any kind end in the catch below and give null, including a missing
            // client_key, since getString throws where optString would return an empty string.
            Letter letter = new CashierGentidRequest().execute(SdkRequest.getCurrent(), context);
            if (letter != null) {
                JSONObject jsonObject = new JSONObject(letter.getBody());
                TidStore store = TidStore.getInstance(context);
                String tid = jsonObject.optString("tid");
                String clientKey = jsonObject.getString("client_key");
                // Only a response with both values non-empty is saved. Otherwise the result still
                // reflects what the store already held, and after clearTid that has an empty tid,
                // so it comes back null.
                if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(clientKey)) {
                    store.saveTid(tid, clientKey);
                }
                return toTidInfo(context, store);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public static boolean resetTid(Context context) throws Exception {
        TidInfo tidInfo;
        SdkLogger.logNamed("mspl", "reset_tid");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new Exception("Must be called on worker thread");
        }
        initStore(context);
        // Clearing and refetching under the class lock keeps a concurrent loadOrCreateTid from
        // reading the half-reset store.
        synchronized (TidHelper.class) {
            clearTid(context);
            try {
                tidInfo = fetchTidInfo(context);
            } catch (Throwable t) {
                tidInfo = null;
            }
        }
        // True only when the fetch produced a non-empty tid.
        if (TidInfo.isInvalid(tidInfo)) {
            return false;
        }
        return true;
    }

    public static void clearTid(Context context) {
        TidStore.getInstance(context).clear();
    }

    public static synchronized String getTidOrEmpty(Context context) {
        TidInfo tidInfo = loadOrCreateTid(context);
        return TidInfo.isInvalid(tidInfo) ? "" : tidInfo.getTid();
    }

    public static String getTidSafely(Context context) {
        initStore(context);
        IdCache.load();
        return IdCache.getSecondaryId();
    }

    public static TidInfo getLocalTidInfo(Context context) {
        TidStore store = TidStore.getInstance(context);
        // Unlike toTidInfo, this skips initStore and reads the store as it is; an empty tid,
        // client key, vimei or vimsi gives null.
        if (store.isIncomplete()) {
            return null;
        }
        return new TidInfo(store.getTid(), store.getClientKey(), store.getTimestamp());
    }
}
