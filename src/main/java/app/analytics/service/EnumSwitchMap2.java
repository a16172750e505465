/*
 * Fills a lookup table, when the class loads, from LiteMessage.Operation constants to case numbers
 * 1 through 7. Each constant's value minus one serves as the index.
 */
package app.analytics.service;

/** Maps {@link LiteMessage.Operation} constants to switch case numbers. */
public final class EnumSwitchMap2 {
    /**
     * The declaration's initializer runs before the static block below, so the array exists before
     * any slot is written; slots never written stay 0.
     */
    public static final int[] switchMap =
            new int[LiteMessage.Operation.values().length];

    static {
        // Each store has its own try, so a missing constant skips just that slot and loading
        // continues.
        try {
            switchMap[LiteMessage.Operation.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            switchMap[LiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
