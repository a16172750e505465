/*
 * Receives the boolean result of a dex load and reports it to its DexAdLoader. On success it takes
 * the entry from the shared RemoteDexHolder loader and signals ready; otherwise it signals
 * failure, clearing that shared loader.
 */
package ad.container.util;

import com.baidu.mobads.sdk.internal.bi;

/**
 * Dex加载监听器
 **/
public class DexLoadListener implements bi.OooO00o {

    public final DexAdLoader owner;

    public DexLoadListener(DexAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void a(boolean result) {
        try {
            // A true result still fails when the holder's loader is null or returns a null entry.
            // The entry is stored on the owner before it is checked.
            if (result && RemoteDexHolder.loader != null) {
                DexAdLoader.setRemoteEntry(owner, RemoteDexHolder.loader.getEntry());
                if (DexAdLoader.getRemoteEntry(owner) != null) {
                    DexAdLoader.onDexReady(owner);
                } else {
                    RemoteDexHolder.loader = null;
                    DexAdLoader.onDexFailed(owner, "加载dex失败");
                }
            } else {
                RemoteDexHolder.loader = null;
                DexAdLoader.onDexFailed(owner, "加载dex失败");
            }
        } catch (Exception e) {
            DexAdLoader.onDexFailed(owner, "加载dex异常");
        }
    }
}
