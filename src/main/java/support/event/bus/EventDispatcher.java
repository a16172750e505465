package support.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (the default EventBus), under the name the WeChat callbacks and screens
 * post through.
 */
public class EventDispatcher {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
