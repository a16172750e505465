/*
 * Declares an interface with no members, so implementing it only adds a type.
 */
package app.analytics.service;

public interface FlagMarker {
}
