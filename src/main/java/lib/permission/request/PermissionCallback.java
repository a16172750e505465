package lib.permission.request;

import java.util.List;

/**
 * Receives the permissions of a request that were granted, or those that were denied.
 */
public interface PermissionCallback {
    void onResult(List<String> permissions);
}
