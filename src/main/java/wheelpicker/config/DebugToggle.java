/*
 * Lets an implementer turn debug behavior on or off.
 */
package wheelpicker.config;

public interface DebugToggle {

    void setDebug(boolean debug);
}
