/*
 * Final class with no members beyond its implicit public constructor.
 */
package sdk.config;

public final class EmptyHolder {
}
