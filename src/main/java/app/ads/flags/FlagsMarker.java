/*
 * Declares an empty final class with no members, state or behavior.
 */
package app.ads.flags;

public final class FlagsMarker {}
