/*
 * Binds the Play services advertising-id service by action through ConnectionManager, using a
 * Robolectric binding to a local PlayServicesAdvertisingIdService. It then calls the service
 * through the interface that AdvertisingIdServiceStub.asInterface gives for the bound binder. The
 * test checks that no id is given, that ad tracking stays limited, and then unbinds with the same
 * action and tag.
 */
package app.identifier.ipc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import app.common.rpc.ConnectionManager;

import com.google.android.gms.ads.identifier.service.PlayServicesAdvertisingIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The advertising-id call against the device's Play services, which gives out no id. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdCallTest {

    @Test
    public void boundServiceGivesNoIdAndKeepsAdTrackingLimited() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Makes a bind with this action and package resolve to the given service instance, under a
        // Play services component name.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayServicesAdvertisingIdService.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new PlayServicesAdvertisingIdService());
        // Holds the binder the connection receives, and null after a disconnect.
        AtomicReference<IBinder> bound = new AtomicReference<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.set(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound.set(null);
            }
        };
        ConnectionManager manager = ConnectionManager.getInstance(context);
        // The bind is made by action with the tag "AdIdTest". Unbinding below uses the same
        // action, connection and tag.
        assertTrue(manager.bindServiceByPackage(PlayServicesAdvertisingIdService.ACTION, connection, "AdIdTest"));
        // onServiceConnected is delivered on the main looper, so the looper must run before the
        // binder is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The service lives in Play services' process: every call is marshalled by the proxy.
        AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(bound.get());
        assertTrue(service instanceof AdvertisingIdServiceProxy);
        // The service gives no id and reports tracking limited. Asking to turn the limit off still
        // answers true.
        assertNull(service.getId());
        assertTrue(service.isAdTrackingLimited());
        assertTrue(service.setAdTrackingLimited(false));
        manager.unbindServiceByPackage(PlayServicesAdvertisingIdService.ACTION, connection, "AdIdTest");
    }
}
