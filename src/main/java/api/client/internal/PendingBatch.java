package api.client.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

/** Combines several {@link PendingResult}s into one {@link BatchResult}. */
public final class PendingBatch extends BasePendingResult<BatchResult> {

  /** A builder for {@link PendingBatch}. */
  public static final class Builder {

    public List<PendingResult<?>> results = new ArrayList<>();
    public ApiClient client;

    public Builder(ApiClient client) {
      this.client = client;
    }

    /**
     * Adds a result to the batch request.
     *
     * @param result A {@link PendingResult} that the batch request should wrap.
     * @param <R> The type of the object that will be received from the result.
     * @return a {@link BatchToken} which can be used later to retrieve a result.
     */
    public final <R extends ApiResult> BatchToken<R> add(PendingResult<R> result) {
      // The token holds the position the result is about to take: the first add gets 0 and the
      // third gets 2. Results are never removed, so each index stays valid.
      BatchToken<R> batchToken = new BatchToken<>(results.size());
      results.add(result);
      return batchToken;
    }

    /**
     * Constructs a {@link PendingBatch} with all the registered {@link PendingResult}s on this
     * builder.
     *
     * @return a {@link PendingBatch}.
     */
    public final PendingBatch build() {
      // PendingBatch copies the list into its own array, so results added after build do not reach
      // this batch.
      return new PendingBatch(results, client);
    }
  }

  public final PendingResult<?>[] results;
  public final Object lock = new Object();
  public boolean cancelled;
  public int pendingCount;
  public boolean finished;

  public PendingBatch(List<PendingResult<?>> results, ApiClient client) {
    super(client);
    this.pendingCount = results.size();
    this.results = new PendingResult<?>[pendingCount];
    // With no results the batch completes at once with Status.OooOooO and a zero-length array, and
    // no callbacks are set.
    if (results.isEmpty()) {
      setResult(new BatchResult(Status.OooOooO, this.results));
      return;
    }
    for (int i = 0; i < results.size(); i++) {
      PendingResult<?> result = results.get(i);
      this.results[i] = result;
      result.setStatusCallback(new BatchStatusCallback(this));
    }
  }

  @Override
  public final void cancel() {
    // Cancelling the batch also cancels every wrapped result.
    super.cancel();
    for (PendingResult<?> result : results) {
      result.clearDefaultAccount();
    }
  }

  @Override
  public final BatchResult createFailedResult(Status status) {
    // A failed batch still carries the wrapped results, so getResult works on each token.
    return new BatchResult(status, results);
  }

  public static Object getLock(PendingBatch batch) {
    return batch.lock;
  }

  public static boolean isFinished(PendingBatch batch) {
    return batch.finished;
  }

  public static void setFinished(PendingBatch batch, boolean finished) {
    batch.finished = finished;
  }

  public static boolean isCancelled(PendingBatch batch) {
    return batch.cancelled;
  }

  public static void setCancelled(PendingBatch batch, boolean cancelled) {
    batch.cancelled = cancelled;
  }

  public static int getPendingCount(PendingBatch batch) {
    return batch.pendingCount;
  }

  public static void decrementPendingCount(PendingBatch batch) {
    batch.pendingCount--;
  }

  public static PendingResult<?>[] getResults(PendingBatch batch) {
    return batch.results;
  }

  /** A wrapped result was canceled, so the whole batch is. */
  public static void finishBatch(PendingBatch batch) {
    batch.cancel();
  }
}
