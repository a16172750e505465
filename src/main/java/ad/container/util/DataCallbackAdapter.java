/*
 * Forwards the data of each non-null container event to the static ContainerHost.handleEventData
 * for its owner.
 */
package ad.container.util;

import ad.sdk.container.core.api.ContainerEvent;
import ad.sdk.container.core.api.ContainerEventListener;

public class DataCallbackAdapter implements ContainerEventListener {
    public final ContainerHost owner;

    public DataCallbackAdapter(ContainerHost owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(ContainerEvent event) {
        // Null events are dropped; a non-null event is forwarded even when its data is null.
        if (event != null) {
            ContainerHost.handleEventData(owner, event.getData());
        }
    }
}
