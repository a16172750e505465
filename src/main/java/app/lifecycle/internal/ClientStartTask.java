package app.lifecycle.internal;

public final class ClientStartTask extends ConnectionTask2
{
    public final ConnectionCallbacksImpl owner;
    
    public ClientStartTask(final ConnectionCallbacksImpl owner, final ConnectionClient connectionClient) {
        super(connectionClient);
        this.owner = owner;
    }
    
    @Override
    public final void runTask() {
        // Starting the task reports the client connected again, without a connection hint.
        ConnectionCallbacksImpl.getController(this.owner).callbacks.onConnected(null);
    }
}
