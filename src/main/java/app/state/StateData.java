package app.state;

/**
 * A screen-defined state: its name and the layout shown for it.
 */
public class StateData {
    public final String state;
    public final int layoutId;

    public StateData(String state, int layoutId) {
        this.state = state;
        this.layoutId = layoutId;
    }
}
