package api.client.internal;

/**
 * A token that allows the user to retrieve an {@link ApiResult} from {@link BatchResult}.
 *
 * @param <R> The type of the object that will be received from the result.
 */
public final class BatchToken<R extends ApiResult> {

  /**
   * Position in the batch's result array, assigned from 0 in add order.
   */
  public final int index;

  public BatchToken(int index) {
    this.index = index;
  }
}
