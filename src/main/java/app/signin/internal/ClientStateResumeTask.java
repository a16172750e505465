/*
 * Runnable that calls the static connected handler for one client state when run, so that step can
 * be posted to a thread or queue.
 */
package app.signin.internal;

import app.lifecycle.internal.ApiConnectionManager;

public final class ClientStateResumeTask implements Runnable {

  public final ApiConnectionManager.ClientState task;

  public ClientStateResumeTask(ApiConnectionManager.ClientState task) {
    this.task = task;
  }

  @Override
  public final void run() {
    ApiConnectionManager.ClientState.onConnectedStatic(task);
  }
}
