/*
 * Binder interface for the loader. One call returns the loader version, two create a module from a
 * wrapped context, name and version, and two return a module version for a name and a flag.
 */
package dynamite.loader;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDynamiteLoader extends IInterface {

    int getLoaderVersion() throws RemoteException;

    ObjectWrapper createModule(
            ObjectWrapper remoteContext, String moduleName, int moduleVersion) throws RemoteException;

    ObjectWrapper createModuleByVersion(
            ObjectWrapper remoteContext, String moduleName, int moduleVersion) throws RemoteException;

    int getModuleVersion(
            ObjectWrapper remoteContext, String moduleName, boolean preferNewer) throws RemoteException;

    int getModuleVersionSkipLoad(
            ObjectWrapper remoteContext, String moduleName, boolean preferNewer) throws RemoteException;

}
