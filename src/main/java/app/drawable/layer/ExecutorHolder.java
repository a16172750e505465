package app.drawable.layer;

/**
 * Holds the active {@link ExecutorFactory}, obtained through
 * {@link #getFactory()}.
 *
 * @see ExecutorFactory
 */
public final class ExecutorHolder {

    /** The default factory. */
    public static final ExecutorFactory DEFAULT = new DefaultExecutorFactory(null);
    /** The currently installed factory. */
    public static volatile ExecutorFactory singleton = DEFAULT;

    /**
     * The field is volatile, so a factory installed on another thread is seen on the next call.
     */
    public static ExecutorFactory getFactory() {
        return singleton;
    }

}
