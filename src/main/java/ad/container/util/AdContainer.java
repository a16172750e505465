/*
 * Declares the operations an ad container exposes: placing its views into a root view group at an
 * index, showing, hiding and setting their visibility, rendering and binding JSON data into a
 * content view, and holding config, parameters, autoplay and a duration.
 */
package ad.container.util;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 广告容器接口
 **/
public interface AdContainer {

    void addViews(ViewGroup rootView, ViewGroup container, int index);

    void show(ViewGroup rootView);

    void renderContent(ViewGroup contentView, JSONObject data);

    void hide(ViewGroup rootView);

    void bindData(ViewGroup contentView, JSONObject data);

    void setConfig(JSONObject config);

    JSONObject getConfig();

    void setAutoPlay(boolean autoPlay);

    void updateVisibility(ViewGroup rootView, int visibility);

    void setDuration(long duration);

    void setParams(JSONObject config);
}
