/*
 * Contract for an object tied to an Activity. It stores LifecycleCallbacks by string key, reports
 * whether it is created and started, and can start activities for a result.
 */
package app.lifecycle.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.LifecycleCallback;

@KeepForSdk
public interface LifecycleFragment {

    @KeepForSdk
    void addCallback(String key, @NonNull LifecycleCallback callback);

    @KeepForSdk
    <T extends LifecycleCallback> T getCallback(String key, Class<T> callbackType);

    @KeepForSdk
    Activity getLifecycleActivity();

    @KeepForSdk
    boolean isCreated();

    @KeepForSdk
    boolean isStarted();

    @KeepForSdk
    void startActivityForResult(Intent intent, int requestCode);
}
