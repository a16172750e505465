package app.measurement.flags;

/**
 * Logs at one Android log level through its {@link AppLogger}; the two flags say whether the line
 * skips logcat and whether it skips the persisted error record.
 */
public final class LevelLogger {
    public final AppLogger logger;
    public final int level;
    public final boolean skipLocal;
    public final boolean skipPersisted;

    public LevelLogger(AppLogger logger, int level, boolean skipLocal, boolean skipPersisted) {
        this.logger = logger;
        this.level = level;
        this.skipLocal = skipLocal;
        this.skipPersisted = skipPersisted;
    }

    public final void log(String message) {
        logger.logInternal(level, skipLocal, skipPersisted, message, null, null, null);
    }

    public final void log(String message, Object arg1) {
        logger.logInternal(level, skipLocal, skipPersisted, message, arg1, null, null);
    }

    public final void log(String message, Object arg1, Object arg2) {
        logger.logInternal(level, skipLocal, skipPersisted, message, arg1, arg2, null);
    }

    public final void log(String message, Object arg1, Object arg2, Object arg3) {
        logger.logInternal(level, skipLocal, skipPersisted, message, arg1, arg2, arg3);
    }
}
