package app.availability;

import java.util.concurrent.Callable;

public final class CallableResult extends CertificateResult {

  public final Callable<String> callable;

  public CallableResult(Callable<String> callable) {
    super(false, null, null);
    this.callable = callable;
  }

  @Override
  public final String getMessage() {
    try {
      return this.callable.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  // The tag argument only tells this constructor apart from the one-argument one.
  public CallableResult(Callable callable, EmptyTag tag) {
    this(callable);
  }
}
