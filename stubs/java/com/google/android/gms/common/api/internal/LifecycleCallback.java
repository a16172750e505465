// Stand-in for Google Play services (play-services-basement): LifecycleCallback, a listener for the
// lifecycle of the activity that hosts a LifecycleFragment. The fragments call the hooks under the
// names OooO0oO (create), OooO (resume), OooOO0O (start), ... which forward to the plain hooks.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import androidx.fragment.app.FragmentActivity;

import app.lifecycle.internal.ActivityHelper;
import app.lifecycle.internal.HeadlessLifecycleFragment;
import app.lifecycle.internal.LifecycleFragment;
import app.lifecycle.internal.SupportLifecycleFragment;

public class LifecycleCallback {
    /** The fragment this callback is registered with. */
    protected final LifecycleFragment mLifecycleFragment;
    /** The same fragment, under the name some callers use. */
    public final LifecycleFragment OooOoO;

    protected LifecycleCallback(LifecycleFragment fragment) {
        this.mLifecycleFragment = fragment;
        this.OooOoO = fragment;
    }

    /** The lifecycle fragment of an activity, added to it on first use. */
    public static LifecycleFragment OooO0OO(Activity activity) {
        return getFragment(new ActivityHelper(activity));
    }

    /** A support fragment for a FragmentActivity, a platform fragment for any other activity. */
    public static LifecycleFragment getFragment(ActivityHelper helper) {
        if (helper.getHost() instanceof FragmentActivity) {
            return SupportLifecycleFragment.getFragment(helper.getFragmentActivity());
        }
        return HeadlessLifecycleFragment.getFragment(helper.getActivity());
    }

    public Activity getActivity() {
        return mLifecycleFragment.getLifecycleActivity();
    }

    public Activity OooO0O0() {
        return getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public void OooO0oO(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void OooOO0O() {
        onStart();
    }

    public void OooO() {
        onResume();
    }

    public void OooO0o(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void OooOO0(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void OooOO0o() {
        onStop();
    }

    public void OooO0oo() {
        onDestroy();
    }

    public void OooO00o(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        dump(prefix, fd, writer, args);
    }
}
