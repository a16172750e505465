/*
 * Shared singleton the container calls to check whether the host app holds a permission.
 */
package ad.sdk.container.core.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 供容器查询宿主权限的模块
 */
public class PermissionModule {
    public static final PermissionModule INSTANCE = new PermissionModule();

    public static PermissionModule getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context gives false instead of throwing; otherwise the result is true only when
        // the calling process or this app holds the permission.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
