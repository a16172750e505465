/*
 * Builds a table, once when the class loads, that turns LiteMessage.Operation constants into
 * switch case numbers 1 through 7. Each constant's value minus one picks its slot.
 */
package app.analytics.service;

/** Maps {@link LiteMessage.Operation} constants to switch case numbers. */
public final class EnumSwitchMap {
    /**
     * Has one slot per Operation value; any slot not filled below keeps 0, a number no case uses.
     */
    public static final int[] switchMap;

    static {
        switchMap = new int[LiteMessage.Operation.values().length];
        // NoSuchFieldError is swallowed, so a constant absent at run time leaves only its own slot
        // at 0 while the rest still fill. Other errors are not caught.
        try {
            switchMap[LiteMessage.Operation.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[LiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
