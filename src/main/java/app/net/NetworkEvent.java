package app.net;

/**
 * Posted on the event bus when the network connection comes or goes.
 */
public class NetworkEvent {

    public final boolean connected;

    public NetworkEvent(boolean connected) {
        this.connected = connected;
    }
}
