package api.client.internal;

/**
 * Lets callers read the result directly and check cancellation.
 */
public abstract class PendingApiResult<R extends ApiResult> extends PendingResult<R> {

    public abstract R getResult();

    public abstract boolean isCanceled();
}
