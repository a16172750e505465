/*
 * Listener that receives three boolean flags together in one onFlags call.
 */
package ocr.sdk.callback;

public interface FlagCallback
{
    void onFlags(boolean previewFlag, boolean initFlag, boolean ready);
}
