package net.welmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anet.aidl.Connection;
import anet.aidl.NetworkGetterImpl;
import anet.aidl.RemoteCallback;
import anet.aidl.RemoteNetworkGetter;
import android.os.IBinder;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.NetworkService;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.degrade.DegradableNetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;
import backend.BackendServer;
import net.welmetro.compat.LegacyNetworkDelegate;
import network.request.impl.RequestImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network pieces: a request sent through the delegate comes back with status and body; a closed port ends in the error path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * The backend's config answer, whose JSON body carries the key "im_open_status"; the tests
     * look for that key as proof the real body arrived.
     */
    private static final String URL_CONFIGS = "http://127.0.0.1:" + BackendServer.PORT + "/api/v190.common/get_app_configs.html";

    /**
     * Builds a new delegate on every call, wraps the URL in a RequestImpl inside a
     * ParcelableRequest, and blocks until the whole response, with status and body, is back.
     */
    private static NetworkResponse send(String url) throws Exception {
        return new LegacyNetworkDelegate(RuntimeEnvironment.getApplication())
                .sendSync(new ParcelableRequest(new RequestImpl(url)));
    }

    @Test
    public void requestReachesTheBackendAndReturnsStatusAndBody() throws Exception {
        // start() binds and registers handlers only on its first call and returns the running
        // server after that, so each test can call it in any order.
        BackendServer.start();
        NetworkResponse response = send("http://127.0.0.1:" + BackendServer.PORT + "/api/v190.common/get_app_configs.html");
        assertEquals(200, response.getStatusCode());
        assertTrue(new String(response.getBytedata(), StandardCharsets.UTF_8).contains("\"im_open_status\""));
    }

    @Test
    public void connectionReadThroughTheBinderGivesStatusHeadersAndBody() throws Exception {
        BackendServer.start();
        // Wrapping asBinder() of the returned handle in Connection.Stub.Proxy2 makes every read
        // below go through the Connection interface rather than the delegate's own object.
        Connection connection = new Connection.Stub.Proxy2(new LegacyNetworkDelegate(RuntimeEnvironment.getApplication())
                .sendWithHandle(new ParcelableRequest(new RequestImpl(URL_CONFIGS))).asBinder());
        ParcelableInputStream body = connection.getInputStream();
        byte[] buffer = new byte[8192];
        StringBuilder text = new StringBuilder();
        // Drains the body in 8192-byte chunks until read returns -1; the status and header checks
        // come only after the stream is used up.
        for (int len; (len = body.read(buffer)) != -1; ) {
            text.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getStatusCode());
        // The JDK HttpServer's Headers class stores names with only the first letter upper case,
        // so the backend's "Content-Type" arrives as "Content-type". On failure the message prints
        // the headers that came back.
        assertTrue(String.valueOf(connection.getInfo()), connection.getInfo().containsKey("Content-type"));
        assertTrue(text.toString().contains("\"im_open_status\""));
    }

    @Test
    public void remoteNetworkGetterHandsOutTheNetworkOfEachTypeThroughTheBinder() throws Exception {
        // setupService creates the service through Robolectric, so NetworkGetterImpl wraps a
        // created instance.
        NetworkService service = Robolectric.setupService(NetworkService.class);
        RemoteNetworkGetter getter = new RemoteNetworkGetter.Stub.Proxy2(new NetworkGetterImpl(service));
        // Pins the mapping: type 1 gives the degradable delegate and type 0 the plain HTTP one.
        assertTrue(getter.get(1) instanceof DegradableNetworkDelegate);
        assertTrue(getter.get(0) instanceof HttpNetworkDelegate);
    }

    @Test
    public void asyncSendReportsCodeAndFinishToTheCallback() throws Exception {
        BackendServer.start();
        CountDownLatch finished = new CountDownLatch(1);
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals but still has to hand the code back.
        int[] code = {0};
        new LegacyNetworkDelegate(RuntimeEnvironment.getApplication())
                .sendAsync(new ParcelableRequest(new RequestImpl(URL_CONFIGS)), new RemoteCallback() {
                    public int getFlags() { return 1 | 4; }
                    public void onResponseCode(int c, ParcelableHeader header) { code[0] = c; }
                    public void onDataProgress(DefaultProgressEvent event) { }
                    public void onResponseBody(ParcelableInputStream body) { }
                    public void onFinished(DefaultFinishEvent event) { finished.countDown(); }
                    public IBinder asBinder() { return null; }
                });
        // A bound of 20 seconds makes a missing onFinished fail the test instead of hanging it.
        // countDown before await also makes the code written in onResponseCode visible here.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals(200, code[0]);
    }

    @Test
    public void closedPortEndsInTheErrorPath() throws Exception {
        int port;
        // Port 0 asks the OS for a free port, and try-with-resources closes the socket at once,
        // leaving a port where nothing listens.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        NetworkResponse response = send("http://127.0.0.1:" + port + "/");
        // A negative status code marks the error path; the message shows the code actually
        // returned.
        assertTrue(String.valueOf(response.getStatusCode()), response.getStatusCode() < 0);
        assertNull(response.getBytedata());
    }
}
