/*
 * Caches the tid store's vimei and vimsi as strings, with null read as empty; both stay empty
 * until load runs.
 */
package app.ids;

import app.tid.store.TidStore;
import sdk.pay.core.request.GlobalContext;

/**
 * The virtual device ids (vimei, vimsi) of the tid store, cached by load().
 */
public class IdCache {
    public static String primaryId = "";
    public static String secondaryId = "";

    /**
     * Synchronized, so concurrent load calls don't interleave their two assignments.
     */
    public static synchronized void load() {
        TidStore store = TidStore.getInstance(GlobalContext.getInstance().getContext());
        primaryId = store.getVimei() == null ? "" : store.getVimei();
        secondaryId = store.getVimsi() == null ? "" : store.getVimsi();
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    public static String getSecondaryId() {
        return secondaryId;
    }
}
