package network.request.impl;

import anetwork.channel.entity.a;

/**
 * Posts callback tasks off the network thread; tasks of one key run in order.
 */
public final class TaskPoster {

    public static void post(int key, Runnable task) {
        a.a(key, task);
    }
}
