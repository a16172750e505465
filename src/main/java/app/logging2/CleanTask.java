/*
 * Runs one LogCleaner cleanup pass as a Runnable, sending any exception to Logger.e so the worker
 * thread ends quietly.
 */
package app.logging2;

public final class CleanTask implements Runnable {
    public final LogCleaner owner;

    public CleanTask(LogCleaner cleaner) {
        this.owner = cleaner;
    }

    @Override
    public final void run() {
        try {
            LogCleaner.runCleanup(this.owner);
        } catch (Exception ex) {
            Logger.e(ex);
        }
    }
}
