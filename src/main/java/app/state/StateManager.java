/*
 * Lays a switchable state layer over one content view. The constructor puts a new frame in the
 * content view's place and moves the content into it; each state view is made on first request by
 * getStateView, cached in stateViews and added above the content in that frame. switchState hides
 * every cached view and then shows the one for the new state. registerState drops a cached view so
 * that the next show inflates the newly registered layout.
 */
package app.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A state layer over a content view. The content view is wrapped in a frame; a state other than
 * "content" covers it with that state's view. Built in are "loading" (a spinner), "load_error"
 * and "no_network" (a message and a button with id btn_retry); screens register others with
 * registerState.
 */
public class StateManager {

    public static final String STATE_CONTENT = "content";

    public final Context context;
    public final FrameLayout frame;
    public final Map<String, View> stateViews = new HashMap<>();
    public final Map<String, StateData> customStates = new HashMap<>();
    public final Map<String, StateViewConfig> configs = new HashMap<>();
    public String currentState = STATE_CONTENT;

    public StateManager(View contentView) {
        context = contentView.getContext();
        frame = new FrameLayout(context);
        // The frame takes the content view's index and layout params, so the parent's child order
        // and sizing stay the same; the content has to leave its parent first because a view can
        // have only one parent. With no parent, the frame is left unattached.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, lp);
        }
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String getCurrentState() {
        return currentState;
    }

    /**
     * Shows the view of state ("content" uncovers the content).
     */
    public void switchState(String state) {
        // A null state counts as content.
        currentState = state == null ? STATE_CONTENT : state;
        // Every cached view is hidden, not only the last one shown, so at most one state view is
        // visible afterwards.
        for (Map.Entry<String, View> e : stateViews.entrySet()) {
            e.getValue().setVisibility(View.GONE);
        }
        if (STATE_CONTENT.equals(currentState)) {
            return;
        }
        View view = getStateView(currentState);
        view.setVisibility(View.VISIBLE);
        // The config listener runs on every show of the state, not only when its view is first
        // created.
        StateViewConfig config = configs.get(currentState);
        if (config != null && config.listener != null) {
            config.listener.onStateViewCreated(currentState, view);
        }
    }

    public void showContent() {
        switchState(STATE_CONTENT);
    }

    public void showState(String state) {
        switchState(state);
    }

    public void showContentState(String state) {
        switchState(state);
    }

    /**
     * The listener passed here runs after any registered config listener, which switchState has
     * already called.
     */
    public void showStateView(String state, StateViewListener listener) {
        switchState(state);
        if (listener != null) {
            listener.onStateViewCreated(state, getStateView(state));
        }
    }

    public void showStateView(String state, StateViewBinder binder) {
        switchState(state);
        if (binder != null) {
            binder.onBindView(state, getStateView(state));
        }
    }

    /**
     * Registering a name again replaces its layout; a null config keeps any config registered
     * earlier for that name.
     */
    public void registerState(StateData data, StateViewConfig config) {
        customStates.put(data.state, data);
        if (config != null) {
            configs.put(data.state, config);
        }
        View old = stateViews.remove(data.state);
        if (old != null) {
            frame.removeView(old);
        }
    }

    public void bindState(StateData data, StateViewConfig config) {
        registerState(data, config);
    }

    /**
     * Lookup order: the cache, then registered layouts, then the built-in views, so any unknown
     * name gets the error-style default view.
     */
    public View getStateView(String state) {
        View view = stateViews.get(state);
        if (view == null) {
            StateData data = customStates.get(state);
            view = data != null ? LayoutInflater.from(context).inflate(data.layoutId, frame, false) : createDefaultView(state);
            // The view is made clickable so taps on it do not reach the content beneath.
            view.setClickable(true);
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            stateViews.put(state, view);
        }
        return view;
    }

    /**
     * The white background hides the content completely. "loading" gets only a spinner.
     * "no_network" gets its own message, and any other name gets the generic failure message; both
     * also get a retry button with id btn_retry that listeners can look up.
     */
    private View createDefaultView(String state) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        if ("loading".equals(state)) {
            box.addView(new ProgressBar(context));
            return box;
        }
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText("no_network".equals(state) ? "网络连接失败，请检查网络" : "加载失败");
        box.addView(message);
        Button retry = new Button(context);
        retry.setId(com.valrabex.wrapper.R.id.btn_retry);
        retry.setText("重新加载");
        box.addView(retry);
        return box;
    }
}
