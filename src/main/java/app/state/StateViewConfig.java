package app.state;

/**
 * How a registered state's view is bound when shown; the listener may be null.
 */
public class StateViewConfig {
    public final StateViewListener listener;

    public StateViewConfig(StateViewListener listener) {
        this.listener = listener;
    }
}
