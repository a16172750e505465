package app.drawable.layer;

/**
 * Tag type of the {@link EmptyConstantState} constructor overload.
 */
public final class ConstructorTag {
}
