package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus, so subscribers registered here receive what any
 * part of the app posts.
 */
public class EventHub {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
