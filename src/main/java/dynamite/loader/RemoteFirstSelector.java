/*
 * Takes the remote version whenever OooO00o (with true) reports one, and falls back to the local
 * version from OooO0O0 only when remote is 0.
 */
package dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions provider)
            throws DynamiteModule.LoadingException {

        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.remoteVersion = provider.OooO00o(context, moduleName, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = provider.OooO0O0(context, moduleName);
            // When both are 0, selection keeps the constructor's value; when remote wins,
            // localVersion is never set.
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
