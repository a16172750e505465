/*
 * Handler on a given looper that serves a ConnectionController: message 1 runs the ConnectionTask2
 * in msg.obj against the controller, and message 2 rethrows the RuntimeException in msg.obj on the
 * looper's thread.
 */
package app.lifecycle.internal;

import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends app.drawable.layer.CallbackHandler {
  public final ConnectionController callbacks;

  public CallbackHandler(ConnectionController callbacks, Looper looper) {
    super(looper);
    this.callbacks = callbacks;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        ((ConnectionTask2)msg.obj).runIfCurrent(this.callbacks);
        break;
      case 2:
        throw (RuntimeException) msg.obj;
      default:
        new StringBuilder(31).append("Unknown message id: ").append(msg.what).toString();
        break;
    }
  }
}
