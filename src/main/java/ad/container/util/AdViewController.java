/*
 * Declares the controls of an ad view: attaching it to a relative layout, resizing, loading a URL,
 * back navigation and key handling, a rendering-info listener, and teardown through cleanup, close
 * and destroy.
 */
package ad.container.util;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

import ad.sdk.container.core.api.RenderingInfoListener;

public interface AdViewController {

    void removeJsApiProvider();

    void cleanup();

    void resize(int width, int height);

    void destroy();

    void close();

    void attachToLayout(RelativeLayout container);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    void setListener(RenderingInfoListener renderingInfoListener);

    void loadUrl(String url);

    boolean canGoBack();
}
