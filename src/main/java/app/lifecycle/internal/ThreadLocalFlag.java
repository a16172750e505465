/*
 * Provides a per-thread flag whose value starts as Boolean.FALSE on every thread.
 */
package app.lifecycle.internal;

public final class ThreadLocalFlag extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
