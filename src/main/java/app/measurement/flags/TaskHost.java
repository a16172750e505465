package app.measurement.flags;

import android.content.Context;

import lib.play.services.core.common.util.Clock;

/**
 * What a {@link Task} needs from the component that runs it: the context (for the main looper),
 * a clock, the scheduler thread and the logger.
 */
public interface TaskHost {
    Context getContext();

    Clock getClock();

    Scheduler getScheduler();

    AppLogger getLogger();
}
