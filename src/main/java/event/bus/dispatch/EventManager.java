package event.bus.dispatch;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (the default EventBus).
 */
public class EventManager {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
