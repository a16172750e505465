/*
 * Takes the local version whenever OooO0O0 reports one, and asks OooO00o (with true) for a remote
 * version only when local is 0.
 */
package dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions provider)
            throws DynamiteModule.LoadingException {

        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.localVersion = provider.OooO0O0(context, moduleName);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            result.remoteVersion = provider.OooO00o(context, moduleName, true);
            // When both are 0, selection is left as the SelectionResult constructor set it; when
            // local wins, remoteVersion is never set.
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
