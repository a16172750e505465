package app.facecapture.listeners;

import app.facecapture.verify.model.PermissionResult;

/**
 * Single callback that receives a PermissionResult.
 */
public interface ResultListener {
    void onEvent(PermissionResult result);
}
