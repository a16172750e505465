// Stand-in for the Baidu mobads SDK's banner (com.baidu.mobads.sdk.api; not served). No ad service
// is reachable, so once the view is attached it reports onAdFailed on the main thread and stays
// empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean reported;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!reported && listener != null) {
            reported = true;
            final AdViewListener l = listener;
            post(() -> l.onAdFailed("no ad for " + adPlaceId));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
