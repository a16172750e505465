/*
 * Serves RemoteNetworkGetter calls by building a new delegate from the service's application
 * context on every get. Type 1 yields a DegradableNetworkDelegate; any other value yields an
 * HttpNetworkDelegate.
 */
package anet.aidl;

import android.os.RemoteException;

import anetwork.channel.aidl.NetworkService;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.degrade.DegradableNetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;

public class NetworkGetterImpl extends RemoteNetworkGetter.Stub
{
    public final NetworkService networkService;

    public NetworkGetterImpl(NetworkService networkService)
    {
        this.networkService = networkService;
    }

    @Override
    public RemoteNetwork get(int type) throws RemoteException
    {
        if (type == 1)
        {
            return new DegradableNetworkDelegate(networkService.getApplicationContext());
        }
        return new HttpNetworkDelegate(networkService.getApplicationContext());
    }
}
