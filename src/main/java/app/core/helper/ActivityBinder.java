package app.core.helper;

import support.event.bus.EventDispatcher;

/**
 * Puts a screen on the app's event bus so its @Subscribe methods receive events.
 */
public class ActivityBinder {

    public static void bind(Object subscriber) {
        if (!EventDispatcher.getDefault().isRegistered(subscriber)) {
            EventDispatcher.getDefault().register(subscriber);
        }
    }

    public static void unbind(Object subscriber) {
        if (EventDispatcher.getDefault().isRegistered(subscriber)) {
            EventDispatcher.getDefault().unregister(subscriber);
        }
    }
}
