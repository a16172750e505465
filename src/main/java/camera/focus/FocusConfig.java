/*
 * Focus control contract whose reset, setCallback and cancel return a FocusConfig, allowing
 * chained calls.
 */
package camera.focus;

public interface FocusConfig {
    FocusConfig reset();

    FocusConfig setCallback(FocusAreaCallback areaCallback);

    boolean isRunning();

    FocusConfig cancel();
}
