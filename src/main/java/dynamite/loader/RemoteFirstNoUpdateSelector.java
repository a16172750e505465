/*
 * Compares local and remote versions, always querying both; ties go to local (-1), and the result
 * is 0 when neither exists.
 */
package dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFirstNoUpdateSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions provider)
            throws DynamiteModule.LoadingException {

        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.localVersion = provider.OooO0O0(context, moduleName);
        // OooO00o is asked with false when a local version exists, and with true only when local
        // is 0.
        if (result.localVersion != 0) {
            result.remoteVersion = provider.OooO00o(context, moduleName, false);
        } else {
            result.remoteVersion = provider.OooO00o(context, moduleName, true);
        }

        // Example: local 3 and remote 3 give -1; local 3 and remote 4 give 1; local 0 and remote 0
        // give 0.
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
