/*
 * A Runnable that turns one container event into a single call on the host reached through
 * owner.outer. It picks the host method by comparing the event's type string against the
 * EventTypes constants, one after another. Some branches pass the whole event on. Others unpack
 * the event's message, its integer code, or its data map before calling the host. Events whose
 * type matches no constant are dropped without any call.
 */
package ad.container.util;

import android.text.TextUtils;

import ad.sdk.container.core.api.ContainerEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器事件分发器，按事件类型转发给宿主
 **/
public class ContainerEventDispatcher implements Runnable {

    /**
     * Gives access to the host through its outer field; every branch of run dereferences it, so it
     * must be non-null whenever a known event type arrives.
     */
    public final AdEventHost.EventReceiver owner;
    public final ContainerEvent event;

    public ContainerEventDispatcher(AdEventHost.EventReceiver owner, ContainerEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // A null event or a null or empty type ends the run before any host call, so the host
        // never sees untyped events.
        if (event == null || TextUtils.isEmpty(event.getType())) {
            return;
        }
        String type = event.getType();
        if (EventTypes.TYPE_AD_LOADED.equals(type)) {
            owner.outer.handleAdLoaded(event);
        } else if (EventTypes.TYPE_AD_ERROR.equals(type)) {
            // The message is stored on the host before handleAdError is called, so that handler
            // can read lastErrorMessage for this same error.
            owner.outer.lastErrorMessage = event.getMessage();
            owner.outer.handleAdError();
        } else if (EventTypes.TYPE_AD_SHOWN.equals(type)) {
            owner.outer.handleAdShown(event);
        } else if (EventTypes.TYPE_AD_CLICKED.equals(type)) {
            owner.outer.handleAdClicked(event);
        } else if (EventTypes.TYPE_AD_CLOSED.equals(type)) {
            owner.outer.handleAdClosed(event);
        } else if (EventTypes.TYPE_NATIVE_LOAD_FAILED.equals(type)) {
            // The defaults apply only when the data map is null. If the map exists but lacks
            // error_message, the message passed on is null. A missing error_code becomes 0; a
            // present one is unboxed as an Integer.
            String errorMessage = "";
            int errorCode = 0;
            Map<String, Object> data = (HashMap<String, Object>) event.getData();
            if (data != null) {
                errorMessage = (String) data.get("error_message");
                Object error_code = data.get("error_code");
                errorCode = error_code == null ? 0 : (int)error_code;
            }
            owner.outer.handleNativeLoadFailed(errorMessage, errorCode);
        } else if (EventTypes.TYPE_LOAD_FAILED.equals(type)) {
            String errorMessage = "";
            int errorCode = 0;
            Map<String, Object> data = (HashMap<String, Object>) event.getData();
            if (data != null) {
                errorMessage = (String) data.get("error_message");
                Object error_code = data.get("error_code");
                errorCode = error_code == null ? 0 : (int)error_code;
            }
            // The arguments go in code-then-message order here, the reverse of
            // handleNativeLoadFailed above, and are unpacked the same way.
            owner.outer.handleLoadFailed(errorCode, errorMessage);
        } else if (EventTypes.TYPE_AD_IMPRESSION.equals(type)) {
            owner.outer.handleImpression(event);
        } else if (EventTypes.TYPE_AD_DISMISSED.equals(type)) {
            owner.outer.handleDismissed();
        } else if (EventTypes.TYPE_AD_PRESENT.equals(type)) {
            owner.outer.handleAdPresent(event);
        } else if (EventTypes.TYPE_AD_SKIPPED.equals(type)) {
            owner.outer.handleSkipped();
        } else if (EventTypes.TYPE_REWARD_VERIFY.equals(type)) {
            // The reward counts as server-verified only when the data map holds the string "1"
            // under serverVerify; a missing map, missing key or any other value gives false.
            boolean serverVerify = false;
            if (event != null) {
                Map<String, Object> map = (HashMap<String, Object>) event.getData();
                if (map != null) {
                    String verify = (String) map.get("serverVerify");
                    serverVerify = "1".equals(verify);
                }
            }
            owner.outer.handleRewardVerify(serverVerify);
        } else if (EventTypes.TYPE_PLAY_COMPLETED.equals(type)) {
            owner.outer.handlePlayCompleted();
        } else if (EventTypes.TYPE_PLAY_FAILED.equals(type)) {
            owner.outer.handlePlayFailed();
        } else if (EventTypes.TYPE_AD_STATUS.equals(type)) {
            owner.outer.handleAdStatus(event);
        } else if (EventTypes.TYPE_REWARD_SHOWN.equals(type)) {
            // The event code is turned into a flag: exactly 1 gives true, and any other code, such
            // as 0 or 2, gives false. The same rule applies to the reward result below.
            owner.outer.handleRewardShown(event.getMessage(), 1 == event.getCode());
        } else if (EventTypes.TYPE_VIDEO_CACHED.equals(type)) {
            owner.outer.handleVideoCached(event.getMessage());
        } else if (EventTypes.TYPE_VIDEO_CACHE_FAILED.equals(type)) {
            owner.outer.handleVideoCacheFailed(event.getMessage());
        } else if (EventTypes.TYPE_MESSAGE.equals(type)) {
            owner.outer.handleMessage(event.getMessage());
        } else if (EventTypes.TYPE_VIDEO_COMPLETED.equals(type)) {
            owner.outer.handleVideoCompleted();
        } else if (EventTypes.TYPE_REWARD_RESULT.equals(type)) {
            owner.outer.handleRewardResult(event.getMessage(), 1 == event.getCode());
        } else if (EventTypes.TYPE_LANDING_PAGE.equals(type)) {
            owner.outer.handleLandingPage(event);
        } else if (EventTypes.TYPE_LANDING_PAGE_CLOSED.equals(type)) {
            owner.outer.handleLandingPageClosed();
        } else if (EventTypes.TYPE_DOWNLOAD_STATUS.equals(type)) {
            owner.outer.handleDownloadStatus(event);
        } else if (EventTypes.TYPE_VIDEO_LOADED.equals(type)) {
            owner.outer.handleVideoLoaded(event);
        }
    }
}
