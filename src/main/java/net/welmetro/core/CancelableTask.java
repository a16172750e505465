package net.welmetro.core;

import anet.channel.request.Cancelable;

/**
 * A network task that runs once and can be cancelled.
 */
public interface CancelableTask extends Cancelable, Runnable {
}
