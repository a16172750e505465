package app.signin.internal;

import app.lifecycle.internal.GoogleApiClientConnecting;

import androidx.annotation.WorkerThread;

/**
 * An abstract implementation of Runnable that works on the internal state of a
 * {@link GoogleApiClientConnecting}. Every operation performed through a task of this type
 * holds that client's lock.
 */
public abstract class LockedTask implements Runnable {

    public final GoogleApiClientConnecting client;

    public LockedTask(GoogleApiClientConnecting client) {
        this.client = client;
    }

    @Override
    @WorkerThread
    public void run() {
        // Every subclass's execute runs while holding the client's lock.
        GoogleApiClientConnecting.getLock(client).lock();
        try {
            // An interrupted thread skips the work; Thread.interrupted also clears the interrupt
            // flag.
            if (!Thread.interrupted()) {
                execute();
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions go to the connection controller instead of escaping the worker
            // thread, and the lock is released either way.
            GoogleApiClientConnecting.getClient(client).sendRuntimeException(e);
        } finally {
            GoogleApiClientConnecting.getLock(client).unlock();
        }
    }

    @WorkerThread
    public abstract void execute();

    /**
     * Delegates to the single-argument constructor; the ConnectTask is not kept.
     */
    public LockedTask(GoogleApiClientConnecting client, ConnectTask connectTask) {
        this(client);
    }
}
