package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Callback invoked when an operation completes. */
@KeepForSdk
public interface CompletionCallback {

  /** Called when the operation is finished. */
  @KeepForSdk
  void onComplete();
}
