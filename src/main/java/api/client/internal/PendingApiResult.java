package api.client.internal;

/**
 * Lets callers read the result directly and check whether it is ready.
 */
public abstract class PendingApiResult<R extends ApiResult> extends PendingResult<R> {

    public abstract R getResult();

    public abstract boolean isDone();
}
