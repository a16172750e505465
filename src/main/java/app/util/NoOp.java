/*
 * Holds a static method that does nothing when called.
 */
package app.util;

public final class NoOp {
	
	public static void doNothing() {
	}
	
}
