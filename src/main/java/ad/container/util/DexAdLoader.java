/*
 * Tracks a remote dex load: the entry class set through setRemoteEntry, plus a ready flag and
 * error message that onDexReady and onDexFailed set together.
 */
package ad.container.util;

/**
 * 远程 dex 加载状态：入口类、是否就绪、失败原因
 */
public class DexAdLoader {
    public Class<?> remoteEntry;
    public boolean ready;
    public String error;

    public static void setRemoteEntry(DexAdLoader loader, Class<?> entry) {
        loader.remoteEntry = entry;
    }

    public static Class<?> getRemoteEntry(DexAdLoader loader) {
        return loader.remoteEntry;
    }

    public static void onDexReady(DexAdLoader loader) {
        // Clearing error here means a success after a failure leaves no stale message behind.
        loader.ready = true;
        loader.error = null;
    }

    public static void onDexFailed(DexAdLoader loader, String message) {
        loader.ready = false;
        loader.error = message;
        SdkLogger.getInstance().log(message);
    }
}
