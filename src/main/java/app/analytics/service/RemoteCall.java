/*
 * Declares an empty interface, usable only as a marker type.
 */
package app.analytics.service;

public interface RemoteCall {
}
