/*
 * Listener that is handed a single ValuePair each time onPair is called.
 */
package ocr.sdk.callback;

import ocr.sdk.model.ValuePair;

public interface PairCallback
{
    void onPair(ValuePair pair);
}
