/*
 * Empty class with no fields or methods, carrying no behaviour.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.db;

public class DbBase {
}
