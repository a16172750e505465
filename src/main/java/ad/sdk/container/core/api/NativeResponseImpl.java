/*
 * Tracks what happened to one native ad response: whether an impression was recorded, the last
 * status action, and how many clicks it had.
 */
package ad.sdk.container.core.api;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 原生广告响应：记录展示、状态和点击
 */
public class NativeResponseImpl implements NativeResponse {
    public boolean impressionRecorded;
    public int status;
    public int clicks;

    public void recordImpression() {
        impressionRecorded = true;
    }

    public void onStatusChanged(int action) {
        status = action;
    }

    public void handleClick() {
        clicks++;
    }
}
