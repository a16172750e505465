package net.welmetro.core;

import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

import network.request.impl.RequestEnvelope;
import network.request.listener.ResponseListener;

import java.util.concurrent.Future;

/**
 * Runs one request of a network delegate: its {@link RequestTask} goes to the network thread pool,
 * and the events go to the listener.
 */
public class DelegateTask {
    public final SessionContext session;

    public DelegateTask(RequestEnvelope config, ResponseListener callback) {
        this.session = new SessionContext(config, callback);
    }

    /**
     * Submits the request and returns a future that can cancel it.
     */
    public Future start() {
        RequestTask task = new RequestTask(session);
        session.task = task;
        session.future = ThreadPoolExecutorFactory.submitPriorityTask(task, ThreadPoolExecutorFactory.Priority.NORMAL);
        return new ResponseFuture(this);
    }

    /**
     * Stops a request that has not finished and reports it finished as cancelled.
     */
    public void cancel() {
        if (!session.done.compareAndSet(false, true)) {
            return;
        }
        if (session.task != null) {
            session.task.cancel();
        }
        if (session.future != null) {
            session.future.cancel(true);
        }
        session.callback.onFinish(new DefaultFinishEvent(ErrorConstant.ERROR_REQUEST_CANCEL,
                ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_CANCEL), session.config.b));
    }
}
