/*
 * Binder interface whose two calls create a module from a wrapped remote context, module name,
 * version and a wrapped calling context; DynamiteLoaderV2Proxy implements it.
 */
package dynamite.loader;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDynamiteLoaderV2 extends IInterface {

    ObjectWrapper createModuleV2(
            ObjectWrapper remoteContext,
            String moduleName,
            int moduleVersion,
            ObjectWrapper callingContext) throws RemoteException;

    ObjectWrapper createModuleV2ByVersion(
            ObjectWrapper remoteContext,
            String moduleName,
            int moduleVersion,
            ObjectWrapper callingContext) throws RemoteException;
}
