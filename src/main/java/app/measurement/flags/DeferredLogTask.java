/*
 * Builds and stores, on the scheduler, the persisted copy of one warning or error queued by
 * AppLogger.logInternal. run first checks that persisted config is ready, then fills the logger's
 * shared level character and timestamp the first time, and finally writes one redacted line of at
 * most 1024 characters to the error record.
 */
package app.measurement.flags;

public final class DeferredLogTask implements Runnable {
    public final int level;
    public final String message;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final AppLogger logger;

    public DeferredLogTask(AppLogger logger, int level, String message, Object arg1, Object arg2, Object arg3) {
        this.logger = logger;
        this.level = level;
        this.message = message;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersistedConfig config = this.logger.host.getPersistedConfig();
        if (!config.isInitialized()) {
            this.logger.logRaw(6, "Persisted config not initialized. Not logging error/warn");
            return;
        }
        // Uppercase 'C' when the settings flag is enabled, lowercase 'c' otherwise; it is set only
        // once per logger.
        if (AppLogger.getLevelChar(this.logger) == 0) {
            if (this.logger.getSettings().isFlagEnabled()) {
                AppLogger appLogger = this.logger;
                appLogger.checkState();
                AppLogger.setLevelChar(appLogger, 'C');
            } else {
                AppLogger appLogger = this.logger;
                appLogger.checkState();
                AppLogger.setLevelChar(appLogger, 'c');
            }
        }
        if (AppLogger.getLastTime(this.logger) < 0) {
            AppLogger appLogger = this.logger;
            AppLogger.setLastTime(appLogger, appLogger.getSettings().getTimestamp());
        }
        // logInternal clamped level to 0..8, so the index is in range; 6 gives 'E' and 5 gives
        // 'W'.
        char charAt = "01VDIWEA?".charAt(this.level);
        char levelChar = AppLogger.getLevelChar(this.logger);
        long lastTime = AppLogger.getLastTime(this.logger);
        String formatMessage = AppLogger.formatMessage(true, this.message, this.arg1, this.arg2, this.arg3);
        // For example, level 6, level char 'C', time 1234, message "Bad value" and argument 500
        // give "2EC1234:Bad value: 100...999".
        StringBuilder sb = new StringBuilder(String.valueOf(formatMessage).length() + 24);
        sb.append("2");
        sb.append(charAt);
        sb.append(levelChar);
        sb.append(lastTime);
        sb.append(":");
        sb.append(formatMessage);
        String line = sb.toString();
        if (line.length() > 1024) {
            line = line.substring(0, 1024);
        }
        config.errorRecord.store(line, 1);
    }
}
