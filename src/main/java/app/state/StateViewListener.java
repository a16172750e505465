package app.state;

import android.view.View;

/**
 * Told when a state's view is shown, to bind it (e.g. a retry button).
 */
public interface StateViewListener {
    void onStateViewCreated(String state, View view);
}
