package app.state;

import android.view.View;

/**
 * Binds a state's view when it is shown; the activities' form of {@link StateViewListener}.
 */
public interface StateViewBinder {
    void onBindView(String state, View view);
}
