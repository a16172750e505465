/*
 * Wraps a fragment hosted in a FragmentActivity as FragmentWrapper2 and drives it through a
 * FragmentWrapperProxy built on the wrapper's binder. Every call therefore goes through the binder
 * stub, as it would for a caller in another process. Queries, state changes and starting an
 * activity are checked on the real fragment and activity. Child fragments are checked for their
 * parent and target.
 */
package app.fragment.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host's fragment handed across a binder as IFragmentWrapper and driven through it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWrapperTest {

    @Test
    public void fragmentAnswersAndActsThroughTheBinderProxy() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("map", "shown");
        fragment.setArguments(arguments);
        // commitNow adds the fragment under tag "host" right away, so the proxy's queries see it
        // added and resumed.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();

        FragmentWrapper2 wrapper = FragmentWrapper2.wrap(fragment);
        // In this process the binder resolves to the wrapper itself; a remote caller gets a proxy.
        assertSame(wrapper, FragmentWrapper.Stub.asInterface(wrapper.asBinder()));
        // Building the proxy directly on the binder sends every call below through the stub's
        // marshalling, even in this process.
        FragmentWrapper remote = new FragmentWrapper.Stub.FragmentWrapperProxy(wrapper.asBinder());

        assertEquals("host", remote.getTag());
        assertEquals("shown", remote.getArguments().getString("map"));
        assertTrue(remote.isAdded() && remote.isResumed());
        // The activity comes back wrapped, and unwrapping gives the same activity object.
        assertSame(activity, ValueWrapper.unwrap(remote.getActivity()));

        // Calls through the proxy act on the real fragment: it retains its instance and asks its
        // activity to start the intent.
        remote.setRetainInstance(true);
        assertTrue(fragment.getRetainInstance());
        remote.startActivity(new Intent("app.fragment.OPEN"));
        assertEquals("app.fragment.OPEN", shadowOf(activity).getNextStartedActivity().getAction());

        // A child fragment names its host as its parent, and has no target.
        Fragment child = new Fragment();
        fragment.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        // getParentFragment answers a wrapper, whose fragment field is the host fragment.
        assertSame(fragment, ((FragmentWrapper2) FragmentWrapper2.wrap(child).getParentFragment()).fragment);
        assertNull(FragmentWrapper2.wrap(child).getTargetFragment());
    }
}
