/*
 * Checks that LifecycleHolder queues lifecycle calls made before its view delegate exists. It asks
 * for the delegate through createDelegate, replays the queued calls in order once the delegate
 * arrives, and then delivers later calls directly. RemoteView stands for the late view and logs
 * each call it receives.
 */
package app.fragment.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Lifecycle calls made before a remotely created view exists are replayed to it in order. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleReplayTest {

    /** A view created later (as by Play services), logging the calls it receives. */
    static final class RemoteView implements TaskPoster {
        /**
         * Call names in the order the holder delivered them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Activity activity, Bundle savedState, Bundle persistentState) {
            // "inflate" never appears in the expected log, so the replay does not use this
            // onCreate overload.
            calls.add("inflate");
        }

        @Override
        public void onCreate(Bundle savedState) {
            // Reads "zoom" from the saved state, so a replayed onCreate must get the state that
            // was kept, not null.
            calls.add("create " + savedState.getString("zoom"));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
            calls.add("createView");
            // The returned view is what the holder adds to its container.
            return new TextView(inflater.getContext());
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }
    }

    @Test
    public void callsQueuedBeforeTheViewExistsAreReplayedThenDeliveredDirectly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Callback<TaskPoster>> asked = new ArrayList<>();
        // Instead of creating a delegate, records each callback the holder hands over. The test
        // then supplies the view by hand.
        LifecycleHolder holder = new LifecycleHolder() {
            @Override
            protected void createDelegate(Callback<TaskPoster> callback) {
                asked.add(callback);
            }
        };
        Bundle state = new Bundle();
        state.putString("zoom", "12");

        holder.onCreate(state);
        // Before any view exists, onCreateView still returns the holder's FrameLayout, which stays
        // empty.
        FrameLayout container = (FrameLayout) holder.onCreateView(LayoutInflater.from(activity), null, null);
        holder.onStart();
        assertEquals(0, container.getChildCount());
        // The holder keeps the saved state until the delegate exists.
        assertEquals("12", holder.savedState.getString("zoom"));

        RemoteView view = new RemoteView();
        // Giving the view to the latest callback replays onCreate with the kept state, then
        // onCreateView, then onStart, in the original order.
        asked.get(asked.size() - 1).accept(view);
        assertEquals(List.of("create 12", "createView", "start"), view.calls);
        assertEquals(1, container.getChildCount());
        // After the replay, the saved state is dropped and the view sits in the container.
        assertNull(holder.savedState);

        holder.onResume();
        assertEquals("resume", view.calls.get(3));
        // Three callbacks were recorded, one for each call made before the view existed. onResume
        // went straight to the view and asked for none.
        assertEquals(3, asked.size());
    }
}
