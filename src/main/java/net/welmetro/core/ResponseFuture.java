/*
 * Wraps a DelegateTask in a Future that can only cancel it. cancel forwards to the task once and
 * records the flag. Both get methods call methods that throw a RuntimeException, and isDone throws
 * the same way.
 */
package net.welmetro.core;

import net.welmetro.DelegateResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future over a {@link DelegateTask} that only supports cancellation
 */
public class ResponseFuture implements Future {

    public DelegateTask task;
    public boolean cancelled;

    public ResponseFuture(DelegateTask task) {
        this.task = task;
    }

    public DelegateResponse getResponse() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    public DelegateResponse getResponseWithTimeout() throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public boolean cancel(boolean b) {
        // Only the first call reaches task.cancel; later calls just return. The result is true
        // whatever the argument and whether or not the task had already finished.
        if (!cancelled) {
            task.cancel();
            cancelled = true;
        }
        return true;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return getResponse();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Object get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return getResponseWithTimeout();
    }
}
