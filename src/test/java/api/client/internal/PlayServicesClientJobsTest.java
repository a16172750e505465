/*
 * Tests under Robolectric how the client library behaves on a device without genuine Play
 * services. Availability answers SERVICE_INVALID, connections fail, and queued or direct calls
 * never run. Batches combine the statuses of their members, data buffers iterate and close, module
 * loading falls back to the bundled copy, and flags read through a replaceable reader. Work done
 * on other threads is awaited with waitFor, which keeps draining the main looper so answers posted
 * there arrive.
 */
package api.client.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import app.availability.ApiAvailability;
import app.availability.PlayServicesUtil;
import app.common.api.service.CommonApi;
import app.common.api.service.CommonApiImpl;
import app.common.api.service.ServiceRequest;
import app.data.buffer.DataBufferUtils;
import app.data.buffer.ParcelableDataBuffer;
import app.lifecycle.internal.FeatureCall;
import app.lifecycle.internal.StatusPendingResult;
import app.lifecycle.internal.ThrowingBiConsumer;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.dynamite.DynamiteModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import api.flags.Flag;
import dynamite.loader.RemoteFirstSelector;
import dynamite.loader.RemotePreferredSelector;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Jobs of the Play-services-like client on a device whose Play services is not a genuine one. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesClientJobsTest {

    /**
     * Runs before each test, because every test relies on skipping the manifest version check.
     */
    @Before
    public void skipManifestVersionCheck() {
        // The app declares no Play services version in its manifest; skip that manifest check.
        PlayServicesUtil.metaDataCheckSkipped.set(true);
    }

    @Test
    public void availabilityCheckAnswersServiceInvalidAndOffersItsErrorDialog() {
        // A created, started and resumed activity, so the error dialog has a live host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiAvailability availability = ApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        assertEquals(ConnectionResult.SERVICE_INVALID, code);

        // true means the library offered a dialog for this code.
        assertTrue(availability.showErrorDialogFragment(activity, code, 0));
        // Runs the queued main-thread work so the dialog is really shown before ShadowAlertDialog
        // is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the end of the message is matched, which leaves its beginning free.
        assertTrue(shadowOf(dialog).getMessage().toString()
                .endsWith("won't run without Google Play services, which are not supported by your device."));
    }

    @Test
    public void queuedCallWaitsForTheConnectionAndDisconnectCancelsIt() {
        AtomicReference<ConnectionResult> failure = new AtomicReference<>();
        ApiClient2 client = new ApiClient2.Builder(RuntimeEnvironment.getApplication())
                .addApi2(CommonApi.API).addConnectionFailedListener(failure::set).build();
        // The call is queued before connect, so it has to wait for a connection that never comes.
        ServiceRequest call = client.enqueue(new ServiceRequest((CommonApiImpl) CommonApi.IMPL, client));

        client.connect();
        // connect reports its outcome asynchronously, so the test polls until the failure listener
        // has been called.
        waitFor(() -> failure.get() != null);
        // The connection failed on the certificate check; the call still waits in the queue.
        assertEquals(ConnectionResult.SERVICE_INVALID, failure.get().getErrorCode());
        // The call is not ready, so it got no result from the failed connection.
        assertFalse(call.isReady());

        client.disconnect();
        // Disconnecting cancels calls still waiting in the queue instead of leaving them pending.
        assertTrue(call.isCanceled());
    }

    @Test
    public void callWithoutAConnectionGivesATaskFailingWithApiException() {
        // connect is never called on this client, so the call goes through the library's own
        // connection handling.
        ApiClient<Api.ApiOptions.NoOptions> api = new ApiClient<>(RuntimeEnvironment.getApplication(),
                CommonApi.API, null, ApiClient.Settings.DEFAULT_SETTINGS);
        List<Object> ran = new ArrayList<>();
        // The lambda records the service it receives, so an empty list proves the remote call
        // never ran.
        ThrowingBiConsumer<Api.AnyClient, TaskCompletionSource<String>> remoteCall = (service, source) -> ran.add(service);
        Task<String> task = api.doReadWithResult(FeatureCall.<Api.AnyClient, String>builder()
                .setExecute(remoteCall).build());

        waitFor(task::isComplete);
        // The manager could not connect the client, so the call never ran on it.
        assertTrue(ran.isEmpty());
        // The cast makes the test fail if the task failed with any other exception type.
        ApiException e = (ApiException) task.getException();
        assertEquals(17, e.getStatusCode());
        assertEquals("API: Common.API is not available on this device.", e.getStatus().getStatusMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void batchCompletesOnceEveryResultIsInAndFailsIfOneFailed() {
        PendingBatch.Builder builder = new PendingBatch.Builder(null);
        StatusPendingResult first = new StatusPendingResult(Looper.getMainLooper());
        StatusPendingResult second = new StatusPendingResult(Looper.getMainLooper());
        // Only the first token is kept; it is used later to read that member's result back out of
        // the batch.
        BatchToken<Status> firstToken = builder.add((PendingResult<Status>) first);
        builder.add((PendingResult<Status>) second);
        PendingBatch batch = builder.build();

        first.setResult(new Status(0));
        // With one of the two results in, the batch is not ready yet.
        assertFalse(batch.isReady());
        // The second result carries status code 8, so one member of the batch has failed.
        second.setResult(new Status(8));
        // A zero timeout does not wait; both results are already set, so the batch answers at
        // once.
        BatchResult result = batch.blockingConnect(0, TimeUnit.MILLISECONDS);
        // The batch reports 13 rather than the failing member's 8, while each member keeps its own
        // result, as the first token's 0 shows.
        assertEquals(13, result.getStatus().getStatusCode());
        assertEquals(0, result.getResult(firstToken).getStatusCode());
    }

    @Test
    public void dataHolderBufferGivesBackItsItemsAndClosesTheHolder() {
        // Each Scope is written as one row of the builder; the buffer rebuilds the items with
        // Scope.CREATOR.
        DataHolder.Builder rows = ParcelableDataBuffer.createBuilder();
        ParcelableDataBuffer.writeToBuilder(rows, new Scope("profile"));
        ParcelableDataBuffer.writeToBuilder(rows, new Scope("email"));
        ParcelableDataBuffer<Scope> buffer = new ParcelableDataBuffer<>(rows.build(0), Scope.CREATOR);

        List<String> names = new ArrayList<>();
        // Iteration follows row order, which is why profile comes before email.
        for (Scope scope : buffer) {
            names.add(scope.getScopeUri());
        }
        assertEquals(List.of("profile", "email"), names);
        assertTrue(DataBufferUtils.isNotEmpty(buffer));

        // release closes the underlying holder, which isClosed then reports.
        buffer.release();
        assertTrue(buffer.isClosed());
    }

    @Test
    public void dynamiteVersionPolicyFallsBackToTheBundledModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No Play services serves modules here, so the policy picks the module bundled with the app.
        assertNotNull(DynamiteModule.load(context, new RemotePreferredSelector(), "com.google.android.gms.measurement.dynamite"));
        // A module neither bundled nor served is refused.
        assertThrows(DynamiteModule.LoadingException.class,
                () -> DynamiteModule.load(context, new RemoteFirstSelector(), "com.example.absent"));
    }

    @Test
    public void flagsReadTheirValuesThroughTheReaderSetInFlag() {
        Map<String, Object> values = Map.of("sync", true, "retries", 3, "window", 60L, "ratio", 0.5f);
        // Flag.reader is a static hook. A dynamic proxy implements ValueReader by looking the key
        // (args[0]) up in values and returning the default (args[1]) when the key is absent.
        Flag.reader = (Flag.ValueReader) Proxy.newProxyInstance(Flag.class.getClassLoader(), new Class<?>[]{Flag.ValueReader.class},
                (proxy, method, args) -> values.getOrDefault((String) args[0], args[1]));
        // The finally block resets the static reader, so later tests do not read this fake map.
        try {
            assertEquals(true, Flag.booleanFlag("sync", false).getValue());
            assertEquals(3, (int) Flag.intFlag("retries", 1).getValue());
            assertEquals(60L, (long) Flag.longFlag("window", 1L).getValue());
            assertEquals(0.5f, Flag.floatFlag("ratio", 1f).getValue(), 0f);
            // host is not in the map, so the proxy returns the default given here.
            assertEquals("b.example", Flag.stringFlag("host", "b.example").getValue());
        } finally {
            Flag.reader = null;
        }
    }

    /** The manager and availability work on their own threads; answers come back on loopers. */
    private static void waitFor(BooleanSupplier cond) {
        // Up to 250 rounds of 20 ms, so about five seconds before the test gives up.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper each round, because answers are delivered
            // there and nothing else in the test runs them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition that became true during the last round
        // still passes.
        assertTrue("timed out", cond.getAsBoolean());
    }
}
