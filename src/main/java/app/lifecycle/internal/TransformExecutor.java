/*
 * Holds one process-wide executor, shared through a static field and getExecutor.
 */
package app.lifecycle.internal;

import app.vendor.play.services.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared executor for transform work, running on "GAC_Transform" threads. */
public final class TransformExecutor {

  /**
   * With no core threads and a 60 second keep-alive, idle threads exit and none remain once the
   * work runs out. The unbounded queue holds waiting tasks instead of rejecting them.
   */
  public static final ExecutorService EXECUTOR =
      new ThreadPoolExecutor(
          /* corePoolSize= */ 0,
          /* maximumPoolSize= */ 4,
          /* keepAliveTime= */ 60L,
          TimeUnit.SECONDS,
          new LinkedBlockingQueue<Runnable>(),
          new NamedThreadFactory("GAC_Transform"));

  public static ExecutorService getExecutor() { return EXECUTOR; }
}
