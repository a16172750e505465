/*
 * An empty final class that declares no fields, constructors or methods.
 */
package api.client.internal;

public final class ResultHelper {
}
