package api.client.internal;

/** Told the id of a call whose result was kept for later delivery but can no longer arrive. */
public interface OperationFailureListener {
    void onOperationFailed(Integer resultId);
}
