package app.drawable.layer;

/**
 * Tag type of the {@link DefaultExecutorFactory} constructor overload.
 */
public final class ExecutorConstructorTag {
}
