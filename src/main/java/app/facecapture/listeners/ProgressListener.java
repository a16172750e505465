/*
 * Callback notified when a task starts and again with its error detail.
 */
package app.facecapture.listeners;

import lib.face.verify.result.ErrorDetail;

public interface ProgressListener {
    void onStart();
    void onResult(ErrorDetail detail);
}
