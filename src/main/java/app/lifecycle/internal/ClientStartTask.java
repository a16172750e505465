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
        // Starting the task gives the not-signed-in status a null result.
        ConnectionCallbacksImpl.getApiManager(this.owner).notSignedInStatus.setResult(null);
    }
}
