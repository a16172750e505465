/*
 * Drives two parts of the sign-in layer under Robolectric. The first test routes the Play services
 * sign-in bind to a local service through the shadow application. It then connects a coordinator
 * on the main looper and expects the error callback with no account and a disconnected client. The
 * second test fills a registry of pending calls, one marked and one not. A plain cancel must fail
 * only the marked call, and a forced cancel must fail the rest and leave the registry empty.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import app.common.rpc.AccountAccessor;
import app.common.rpc.ClientSettings;
import app.lifecycle.internal.SignInCallbacks;
import app.lifecycle.internal.SignInCoordinator;
import app.signin.internal.PendingResultRegistry;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.service.PlayServicesSignInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-in against the device's Play services, which signs nobody in, and calls in flight. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void signInIsRefusedAndTheSignInClientLetGo() {
        Context context = RuntimeEnvironment.getApplication();
        // The device's Play services answers the sign-in service's bind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayServicesSignInService.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "SignInService"), new PlayServicesSignInService());
        // The settings ask for the single profile scope and name this app's package; the other
        // arguments are nulls, an empty map and 0.
        ClientSettings settings = new ClientSettings(null, Collections.singleton(new Scope("profile")),
                new ArrayMap<>(), 0, null, context.getPackageName(), "SignInJobsTest", SignInOptions.defaultOptions);
        // These hold what the callbacks deliver, so the assertions after idling can read it; each
        // stays null if its callback never runs.
        AtomicReference<ConnectionResult> error = new AtomicReference<>();
        AtomicReference<AccountAccessor> account = new AtomicReference<>();
        SignInCoordinator coordinator = new SignInCoordinator(context, new Handler(Looper.getMainLooper()), settings);

        coordinator.connect(new SignInCallbacks() {
            @Override
            public void onSignInSuccess(AccountAccessor resolvedAccount, Set<Scope> grantedScopes) {
                account.set(resolvedAccount);
            }

            @Override
            public void onError(ConnectionResult result) {
                error.set(result);
            }
        });
        // Connecting only posts work; idling the main looper runs the bind and the service's
        // answer, after which the error callback must have fired.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, error.get().getErrorCode());
        assertNull(account.get());
        // A refused sign-in must also leave the coordinator's client disconnected rather than half
        // open.
        assertFalse(coordinator.getClient().isConnected());
    }

    @Test
    public void lostConnectionFailsEveryCallInFlightSignOutOnlyTheMarkedOnes() {
        PendingResultRegistry inFlight = new PendingResultRegistry();
        TaskCompletionSource<String> signedInCall = new TaskCompletionSource<>();
        TaskCompletionSource<String> plainCall = new TaskCompletionSource<>();
        // The flag marks a call; the plain cancel below acts only on calls marked true.
        inFlight.addPendingCall(signedInCall, true);
        inFlight.addPendingCall(plainCall, false);

        inFlight.cancelAll();
        // A finished call leaves the registry once its task's listeners ran on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The marked call fails with status 4, while the unmarked one stays pending.
        assertEquals(4, ((ApiException) signedInCall.getTask().getException()).getStatusCode());
        assertFalse(plainCall.getTask().isComplete());

        // The forced cancel fails every call still pending, here the plain one, with status 8 and
        // the lost-connection message.
        inFlight.forceCancelAll();
        ApiException lost = (ApiException) plainCall.getTask().getException();
        assertEquals(8, lost.getStatusCode());
        assertEquals("The connection to Google Play services was lost", lost.getStatus().getStatusMessage());
        // Idling again lets the plain call's removal run; until then the registry would still
        // report pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inFlight.hasPendingWork());
    }
}
