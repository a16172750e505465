package app.signin.internal;

public final class ClientStateResumeTask implements Runnable {

  public final ApiManager.ClientState task;

  public ClientStateResumeTask(ApiManager.ClientState task) {
    this.task = task;
  }

  @Override
  public final void run() {
    // Wraps resumeConnection as a Runnable so it can be posted and run later.
    ApiManager.ClientState.resumeConnection(task);
  }
}
