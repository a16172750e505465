/*
 * Declares an empty final class with no fields or methods.
 */
package app.signin.stub;

public final class Placeholder {}
