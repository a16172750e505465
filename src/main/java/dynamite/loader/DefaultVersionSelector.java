/*
 * Picks between the local and remote versions reported by the IVersions provider, always querying
 * both (the remote one with true).
 */
package dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DefaultVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions provider)
            throws DynamiteModule.LoadingException {

        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.localVersion = provider.OooO0O0(context, moduleName);
        result.remoteVersion = provider.OooO00o(context, moduleName, true);

        // The result is 0 when neither exists, and a tie gives -1: local 3 and remote 3 give -1,
        // while local 2 and remote 5 give 1.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
