// Stand-in for Google Play services (play-services-basement): DynamiteModule, the loader of code
// modules either bundled with the app (local) or served by the Play services app (remote). Here
// there is no Play services app, so every remote version is 0 and only bundled modules (a class
// com.google.android.gms.dynamite.descriptors.<module>.ModuleDescriptor with MODULE_VERSION) load.
// The static members keep the names the project calls them by.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import dynamite.loader.LocalFirstSelector;
import dynamite.loader.RemotePreferredSelector;

public final class DynamiteModule {
    private static final String TAG = "DynamiteModule";

    /** Prefer the bundled module, else the remote one. */
    public static final VersionPolicy OooOO0_3 = new LocalFirstSelector();
    /** Prefer the remote module when it is at least as new as the bundled one. */
    public static final VersionPolicy OooOOO0 = new RemotePreferredSelector();

    private final Context moduleContext;

    private DynamiteModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    /** Thrown when no module can be loaded. */
    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }

        public LoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Chooses between the bundled and the remote module. */
    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleName, IVersions versions) throws LoadingException;

        /** Looks up module versions: OooO00o the remote one, OooO0O0 the bundled one. */
        interface IVersions {
            int OooO00o(Context context, String moduleName, boolean allowUpdate) throws LoadingException;

            int OooO0O0(Context context, String moduleName);
        }

        /** The versions seen and the choice: -1 local, 1 remote, 0 none. */
        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            public int selection = 0;
        }
    }

    private static final VersionPolicy.IVersions VERSIONS = new VersionPolicy.IVersions() {
        @Override
        public int OooO00o(Context context, String moduleName, boolean allowUpdate) {
            return OooO0o(context, moduleName, allowUpdate);
        }

        @Override
        public int OooO0O0(Context context, String moduleName) {
            return DynamiteModule.OooO00o(context, moduleName);
        }
    };

    /** The version of the module bundled with the app, or 0. */
    public static int OooO00o(Context context, String moduleName) {
        try {
            Class<?> descriptor = context.getApplicationContext().getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + moduleName + ".ModuleDescriptor");
            Object id = descriptor.getDeclaredField("MODULE_ID").get(null);
            if (!moduleName.equals(id)) {
                Log.e(TAG, "Module descriptor id '" + id + "' didn't match expected id '" + moduleName + "'");
                return 0;
            }
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Local module descriptor class for " + moduleName + " not found.");
            return 0;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Failed to load module descriptor class: " + e.getMessage());
            return 0;
        }
    }

    /** The version of the module the Play services app serves: 0, as there is none here. */
    public static int OooO0OO(Context context, String moduleName) {
        return OooO0o(context, moduleName, false);
    }

    /** The remote version, asked of the Play services app; there is none here, so 0. */
    public static int OooO0o(Context context, String moduleName, boolean allowUpdate) {
        return 0;
    }

    /** Loads the module the policy chooses. */
    public static DynamiteModule load(Context context, VersionPolicy policy, String moduleName) throws LoadingException {
        VersionPolicy.SelectionResult result = policy.selectModule(context, moduleName, VERSIONS);
        Log.i(TAG, "Considering local module " + moduleName + ":" + result.localVersion + " and remote module "
                + moduleName + ":" + result.remoteVersion);
        if (result.selection == 0 || result.selection == -1 && result.localVersion == 0
                || result.selection == 1 && result.remoteVersion == 0) {
            throw new LoadingException("No acceptable module " + moduleName + " found. Local version is "
                    + result.localVersion + " and remote version is " + result.remoteVersion + ".");
        }
        if (result.selection == -1) {
            return new DynamiteModule(context.getApplicationContext());
        }
        throw new LoadingException("Remote load of " + moduleName + " failed: no Play services app.");
    }

    /** Instantiates a class of the loaded module and returns it as a binder. */
    public IBinder instantiate(String className) throws LoadingException {
        try {
            return (IBinder) moduleContext.getClassLoader().loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LoadingException("Failed to instantiate module class: " + className, e);
        }
    }
}
