/*
 * Empty final class with no members, state or behavior.
 */
package app.lifecycle.internal;

public final class Placeholder {}
