package app.fragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The object whose lifecycle a {@link LifecycleHolder} drives once it exists; the holder replays the
 * calls made before that.
 */
public interface TaskPoster {
    void onCreate(Activity activity, Bundle savedState, Bundle persistentState);

    void onCreate(Bundle savedState);

    View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState);

    void onStart();

    void onResume();
}
