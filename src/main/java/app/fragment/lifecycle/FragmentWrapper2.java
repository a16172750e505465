/*
 * Exposes an androidx Fragment through the FragmentWrapper.Stub interface, forwarding each call to
 * the wrapped fragment. Objects such as the activity, resources and view cross the interface as
 * ObjectWrapper values through ValueWrapper, while parent and target fragments are wrapped again
 * through wrap. Plain values such as the id, tag, arguments and state flags are returned directly,
 * and setters and activity starts pass straight through to the fragment.
 */
package app.fragment.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class FragmentWrapper2 extends FragmentWrapper.Stub {

    /**
     * The fragment that we're delegating to.
     */
    public Fragment fragment;

    public FragmentWrapper2(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null fragment instead of an empty wrapper, so a missing parent or target
     * fragment maps to null.
     */
    @KeepForSdk
    public static FragmentWrapper2 wrap(Fragment fragment) {
        if (fragment != null) {
            return new FragmentWrapper2(fragment);
        }
        return null;
    }

    @Override
    public final ObjectWrapper getActivity() {
        // The activity is wrapped rather than returned directly so it can cross the interface as
        // an ObjectWrapper.
        return ValueWrapper.wrap(fragment.getActivity());
    }

    @Override
    public final ObjectWrapper getResources() {
        return ValueWrapper.wrap(fragment.getResources());
    }

    @Override
    public final FragmentWrapper getParentFragment() {
        // A fragment without a parent yields null through wrap.
        return wrap(fragment.getParentFragment());
    }

    @Override
    public final void setView(ObjectWrapper object) {
        View view = (View) ValueWrapper.unwrap(object);
        fragment.unregisterForContextMenu(view);
    }

    @Override
    public final void registerForContextMenu(ObjectWrapper object) {
        // The wrapper is unwrapped and cast to View; any other wrapped object fails the cast with
        // a ClassCastException.
        View view = (View) ValueWrapper.unwrap(object);
        fragment.registerForContextMenu(view);
    }

    @Override
    public final ObjectWrapper getView() {
        return ValueWrapper.wrap(fragment.getView());
    }

    @Override
    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    public final int getId() {
        return fragment.getId();
    }

    @Override
    public final boolean getRetainInstance() {
        return fragment.getRetainInstance();
    }

    @Override
    public final String getTag() {
        return fragment.getTag();
    }

    @Override
    public final int getTargetRequestCode() {
        return fragment.getTargetRequestCode();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return fragment.getUserVisibleHint();
    }

    @Override
    public final FragmentWrapper getTargetFragment() {
        // A fragment without a target yields null through wrap.
        return wrap(fragment.getTargetFragment());
    }

    @Override
    public final boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public final boolean isDetached() {
        return fragment.isDetached();
    }

    @Override
    public final boolean isHidden() {
        return fragment.isHidden();
    }

    @Override
    public final boolean isInLayout() {
        return fragment.isInLayout();
    }

    @Override
    public final boolean isRemoving() {
        return fragment.isRemoving();
    }

    @Override
    public final boolean isResumed() {
        return fragment.isResumed();
    }

    @Override
    public final boolean isVisible() {
        return fragment.isVisible();
    }

    @Override
    public final void setHasOptionsMenu(boolean menuVisible) {
        fragment.setHasOptionsMenu(menuVisible);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        fragment.setRetainInstance(retain);
    }

    @Override
    public final void setUserVisibleHint(boolean retain) {
        fragment.setUserVisibleHint(retain);
    }

    @Override
    public final void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // The request code passes unchanged, so the result comes back to the wrapped fragment
        // under it.
        fragment.startActivityForResult(intent, requestCode);
    }
}
