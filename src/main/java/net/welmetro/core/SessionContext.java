package net.welmetro.core;

import network.request.impl.RequestEnvelope;
import network.request.listener.ResponseListener;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of one request shared by its tasks: its settings, the listener of its events, and whether
 * it has finished (normally or by cancel), so that it finishes once.
 */
public class SessionContext {
    public final RequestEnvelope config;
    public final ResponseListener callback;
    public final AtomicBoolean done = new AtomicBoolean(false);
    public volatile CancelableTask task;
    public volatile Future future;

    public SessionContext(RequestEnvelope config, ResponseListener callback) {
        this.config = config;
        this.callback = callback;
    }
}
