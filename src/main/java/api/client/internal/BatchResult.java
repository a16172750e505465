package api.client.internal;

import app.common.rpc.Preconditions;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/** The result delivered by a {@link PendingBatch}. */
public final class BatchResult implements ApiResult {

  public final Status status;
  public final PendingResult<?>[] results;

  public BatchResult(Status status, PendingResult<?>[] results) {
    this.status = status;
    this.results = results;
  }

  /**
   * Returns a result from the batch request.
   *
   * @param token batch result consists of multiple results. {@code token} contains the information
   *     of which result to retrieve.
   * @param <R> The type of the object that will be received from the result.
   * @return an {@link ApiResult}
   */
  public final <R extends ApiResult> R getResult(BatchToken<R> token) {
    // A token index at or beyond the array length throws IllegalArgumentException.
    Preconditions.checkArgument(
        token.index < results.length, "The result token does not belong to this batch");
    // This cast is unchecked. The token's R must match the type of the result added at that index.
    PendingResult<R> result = (PendingResult<R>) results[token.index];
    // A zero timeout means a result that is still pending is not waited for.
    return result.blockingConnect(0, TimeUnit.MILLISECONDS);
  }

  @Override
  public final Status getStatus() {
    return status;
  }
}
