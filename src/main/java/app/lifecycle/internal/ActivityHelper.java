/*
 * Wraps a host object so callers can test its type before using it as an Activity or
 * FragmentActivity. Only the Activity constructor yields an instance.
 */
package app.lifecycle.internal;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.annotation.KeepForSdk;

import app.common.rpc.Preconditions;

@KeepForSdk
public class ActivityHelper {

    public final Object host;

    @KeepForSdk
    public ActivityHelper(ContextWrapper contextWrapper) {
        // This constructor always throws, so a ContextWrapper can never become a host.
        throw new UnsupportedOperationException();
    }

    public ActivityHelper(Activity activity) {
        // Null is rejected up front, so every instance that gets built holds a non-null host.
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.host = activity;
    }

    @KeepForSdk
    public Activity getActivity() {
        return (Activity)this.host;
    }

    @KeepForSdk
    public FragmentActivity getFragmentActivity() {
        // Throws ClassCastException unless isFragmentActivity() returns true, so check that first.
        return (FragmentActivity)this.host;
    }

    @KeepForSdk
    public Object getHost() {
        return this.host;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    @KeepForSdk
    public boolean isFragmentActivity() {
        return this.host instanceof FragmentActivity;
    }

    @KeepForSdk
    public boolean isWrapperHost() {
        return false;
    }

}
