package api.client.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.availability.PlayServicesUtil;
import app.common.api.service.CommonApi;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Builds a client for an API and connects it on a device without Play services. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientConnectTest {

    @Test
    public void connectWithoutPlayServicesReportsTheFailure() {
        // The app declares no Play services version in its manifest; skip that manifest check.
        PlayServicesUtil.metaDataCheckSkipped.set(true);
        AtomicReference<ConnectionResult> failure = new AtomicReference<>();
        AtomicReference<Bundle> connected = new AtomicReference<>();
        ApiClient2 client = new ApiClient2.Builder(RuntimeEnvironment.getApplication(),
                new ApiClient2.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                        connected.set(hint == null ? new Bundle() : hint);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                },
                failure::set)
                .addApi2(CommonApi.API)
                .build();

        client.connect();
        // The availability of each client is checked on a worker thread, then reported on the
        // client's looper.
        for (int i = 0; i < 100 && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        assertNotNull(failure.get());
        // Without the Play Store the check answers SERVICE_INVALID before it looks for Play
        // services; the client never binds.
        assertEquals(ConnectionResult.SERVICE_INVALID, failure.get().getErrorCode());
        assertFalse(client.isConnected());
        assertEquals(null, connected.get());
    }
}
