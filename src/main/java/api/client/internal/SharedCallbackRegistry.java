/*
 * A static WeakHashMap, guarded by sLock, maps keys to instances; an entry can vanish once its key
 * is no longer strongly reachable.
 */
package api.client.internal;

import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@ShowFirstParty
public abstract class SharedCallbackRegistry {
    @GuardedBy("sLock")
    public static final Map<Object, SharedCallbackRegistry> instances = new WeakHashMap<>();
    public static final Object sLock = new Object();

    public abstract void onStatusChanged(int i);
}
