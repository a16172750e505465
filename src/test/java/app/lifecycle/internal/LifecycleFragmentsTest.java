/*
 * Tests the headless fragments that carry an activity's lifecycle to API clients. With a
 * FragmentActivity, the support fragment hosts an AutoManageHelper that connects an auto-managed
 * client when the activity starts. With a plain Activity, the platform fragment hosts a
 * ConnectionlessLifecycleHelper that puts the client's key into ApiConnectionManager while the
 * activity is started and takes it out on stop and destroy. When the connection fails, each
 * fragment shows the availability error dialog, and cancelling it ends in CANCELED or a failed
 * task. waitFor polls the main looper until fragments and results appear.
 */
package app.lifecycle.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import api.client.internal.Api;
import api.client.internal.ApiClient;
import api.client.internal.ApiClient2;
import app.availability.ErrorDialogFragment;
import app.availability.PlatformErrorDialogFragment;
import app.availability.PlayServicesUtil;
import app.common.api.service.CommonApi;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The headless fragments that carry an activity's lifecycle to its clients, and their error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleFragmentsTest {

    @Before
    public void skipManifestVersionCheck() {
        // The app declares no Play services version in its manifest; skip that manifest check.
        PlayServicesUtil.metaDataCheckSkipped.set(true);
    }

    @Test
    public void autoManagedClientConnectsOnStartAndItsErrorDialogCancelReachesTheListener() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        AtomicReference<ConnectionResult> failure = new AtomicReference<>();
        // enableAutoManage takes client id 0 and a listener that stores the failure result it
        // receives.
        ApiClient2 client = new ApiClient2.Builder(activity).addApi2(CommonApi.API)
                .enableAutoManage(activity, 0, failure::set).build();

        // The started activity's lifecycle fragment connects the client; the unsigned service
        // fails and the fragment offers the availability error dialog instead of a listener call.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog") != null);
        SupportLifecycleFragment lifecycle = (SupportLifecycleFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SupportLifecycleFragmentImpl");
        // The lifecycle fragment keeps its callbacks by name, and the auto-manage helper is
        // registered under "AutoManageHelper".
        assertTrue(lifecycle.callbacks.get("AutoManageHelper") instanceof AutoManageHelper);
        // While the error dialog is on offer, the failure listener has not been called.
        assertNull(failure.get());
        ErrorDialogFragment dialog = (ErrorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GooglePlayServicesErrorDialog");
        assertTrue(dialog.getDialog().isShowing());

        // Cancelling the dialog gives up the resolution: the listener hears CANCELED.
        dialog.getDialog().cancel();
        // Runs the main looper so the cancel reaches the dialog fragment and then the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionResult.CANCELED, failure.get().getErrorCode());
        assertFalse(client.isConnected());
        // Looking the fragment up again for the same activity gives the existing lifecycle
        // fragment, not a new one.
        assertSame(lifecycle, SupportLifecycleFragment.getFragment(activity));
    }

    @Test
    public void platformFragmentCarriesAPlainActivitysLifecycleAndResolvesAFailedCallOnIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ApiClient<Api.ApiOptions.NoOptions> api = new ApiClient<>(activity, CommonApi.API, null,
                ApiClient.Settings.DEFAULT_SETTINGS);
        // Gets or creates the manager for the application. Running the looper afterwards lets the
        // platform lifecycle fragment be added.
        ApiConnectionManager manager = ApiConnectionManager.getOrCreateInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        HeadlessLifecycleFragment lifecycle = (HeadlessLifecycleFragment) activity.getFragmentManager()
                .findFragmentByTag("LifecycleFragmentImpl");
        // The helper is read back by name and typed by class.
        ConnectionlessLifecycleHelper helper = lifecycle.getCallback("ConnectionlessLifecycleHelper",
                ConnectionlessLifecycleHelper.class);
        // While the activity is started, the helper is the manager's active connection set and
        // holds the client's key.
        assertSame(helper, ApiConnectionManager.getActiveConnectionSet(manager));
        assertTrue(helper.getApiKeys().contains(api.getApiKey()));

        // Stopping the activity takes the client's key out of the manager; starting puts it back.
        controller.pause().stop();
        assertNull(ApiConnectionManager.getActiveConnectionSet(manager));
        controller.start();
        assertSame(helper, ApiConnectionManager.getActiveConnectionSet(manager));
        // After the restart, the key is also among the manager's authorizedKeys.
        assertTrue(manager.authorizedKeys.contains(api.getApiKey()));

        // While the activity is started, a failed call's connection is resolved on its screen.
        ThrowingBiConsumer<Api.AnyClient, TaskCompletionSource<String>> call = (service, source) -> source.setResult("ran");
        Task<String> task = api.doReadWithResult(FeatureCall.<Api.AnyClient, String>builder().setExecute(call).build());
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog") != null);
        PlatformErrorDialogFragment dialog = (PlatformErrorDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("GooglePlayServicesErrorDialog");
        dialog.getDialog().cancel();
        // Cancelling the dialog completes the task with an ApiException. Its status code is 17,
        // and its message says the resolution was cancelled.
        waitFor(task::isComplete);
        ApiException e = (ApiException) task.getException();
        assertEquals(17, e.getStatusCode());
        assertTrue(e.getMessage().contains("Error resolution was canceled by the user"));
        // Destroying the activity leaves the manager with no active connection set.
        controller.pause().stop().destroy();
        assertNull(ApiConnectionManager.getActiveConnectionSet(manager));
    }

    /**
     * Polls up to 250 times. Each round runs the main looper and then sleeps 20 ms, about five
     * seconds of waiting at most, and the sleep gives background threads time to make progress.
     * After the loop the condition is checked once more, so a timeout fails with "timed out".
     */
    private static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }
}
