/*
 * Listener that reports a success flag together with a ValuePair and an untyped payload.
 */
package ocr.sdk.callback;

import ocr.sdk.model.ValuePair;

public interface ResultCallback
{
    void onResult(boolean success, ValuePair pair, Object data);
}
