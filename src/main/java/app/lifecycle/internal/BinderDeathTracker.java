package app.lifecycle.internal;

/**
 * Tracks the binders whose death fails pending results; passed to ResultBinderDeathHandler, which
 * does not keep it.
 */
public final class BinderDeathTracker {
}
