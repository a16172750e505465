/*
 * Supplies versions to the selectors by forwarding to DynamiteModule statics: OooO00o goes to
 * DynamiteModule.OooO0o with the same arguments, and OooO0O0 goes to DynamiteModule.OooO00o.
 */
package dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int OooO00o(Context context, String moduleName, boolean isLocal)
            throws DynamiteModule.LoadingException {
        return DynamiteModule.OooO0o(context, moduleName, isLocal);
    }

    @Override
    public final int OooO0O0(Context context, String moduleName) {
        return DynamiteModule.OooO00o(context, moduleName);
    }
}
