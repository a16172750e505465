package app.lifecycle.internal;

/**
 * Task that runs under the controller's lock only while the controller's state is still this
 * task's client.
 */
public abstract class ConnectionTask2 {

  public final ConnectionClient client;

  public ConnectionTask2(ConnectionClient client) {
    this.client = client;
  }

  public final void runIfCurrent(ConnectionController controller) {
    ConnectionController.getLock(controller).lock();
    try {
      // The state is compared by identity. A task whose client has since been replaced does
      // nothing, so stale work never runs after a state change.
      if (ConnectionController.getState(controller) != client) {
        return;
      }
      runTask();
    } finally {
      ConnectionController.getLock(controller).unlock();
    }
  }

  public abstract void runTask();
}
