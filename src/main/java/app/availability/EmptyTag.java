/*
 * Marker with no members; CallableResult takes one to choose a constructor overload.
 */
package app.availability;

public final class EmptyTag {
}
