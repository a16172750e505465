/*
 * Callback that receives each permission result as a single event.
 */
package app.facecapture.listeners;

import lib.face.verify.result.PermissionResult;

public interface ResultListener {
    void onEvent(PermissionResult result);
}
