package net.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import backend.BackendServer;
import net.welmetro.compat.LegacyNetworkDelegate;
import network.request.impl.RequestImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network pieces: a request sent through the delegate comes back with status and body; a closed port ends in the error path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    private static NetworkResponse send(String url) throws Exception {
        return new LegacyNetworkDelegate(RuntimeEnvironment.getApplication())
                .sendSync(new ParcelableRequest(new RequestImpl(url)));
    }

    @Test
    public void requestReachesTheBackendAndReturnsStatusAndBody() throws Exception {
        BackendServer.start();
        NetworkResponse response = send("http://127.0.0.1:" + BackendServer.PORT + "/api/v190.common/get_app_configs.html");
        assertEquals(200, response.getStatusCode());
        assertTrue(new String(response.getBytedata(), StandardCharsets.UTF_8).contains("\"im_open_status\""));
    }

    @Test
    public void closedPortEndsInTheErrorPath() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        NetworkResponse response = send("http://127.0.0.1:" + port + "/");
        assertTrue(String.valueOf(response.getStatusCode()), response.getStatusCode() < 0);
        assertNull(response.getBytedata());
    }
}
