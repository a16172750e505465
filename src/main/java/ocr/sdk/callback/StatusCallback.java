/*
 * Listener told of completion through onDone, or given title-and-detail messages.
 */
package ocr.sdk.callback;

public interface StatusCallback
{
    void onDone();
    void onMessage(String title, String detail);
}
