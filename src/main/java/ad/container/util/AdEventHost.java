/*
 * Keeps an in-order text log of ad container events. Each handler method passes a fixed event name
 * and its arguments to record. record joins them with single spaces and appends one line to
 * events. A ContainerEvent argument contributes only its message. EventReceiver just holds a
 * reference back to the host it serves.
 */
package ad.container.util;

import ad.sdk.container.core.api.ContainerEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件宿主：按顺序记下容器转来的每个事件（名称和参数），以及最近的错误信息
 */
public class AdEventHost {
    /**
     * One entry per handler call, in call order; record only appends, so entries build up for as
     * long as the host is used.
     */
    public final List<String> events = new ArrayList<>();
    public String lastErrorMessage;

    /** Receives the container's events for its host. */
    public static class EventReceiver {
        public final AdEventHost outer;

        public EventReceiver(AdEventHost outer) {
            this.outer = outer;
        }
    }

    /**
     * Builds the line from the name, then each argument in turn: a ContainerEvent becomes
     * getMessage(), anything else its string form, and null becomes "null". For example,
     * handleLoadFailed(3, "timeout") gives "LoadFailed 3 timeout", and handleSkipped() gives just
     * "Skipped" with no trailing space.
     */
    public synchronized void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof ContainerEvent ? ((ContainerEvent) arg).getMessage() : arg);
        }
        events.add(sb.toString());
    }

    public void handleAdLoaded(ContainerEvent event) {
        record("AdLoaded", event);
    }

    /**
     * Takes no argument and logs lastErrorMessage instead, so that field must be set first; while
     * it is null the line reads "AdError null".
     */
    public void handleAdError() {
        record("AdError", lastErrorMessage);
    }

    public void handleAdShown(ContainerEvent event) {
        record("AdShown", event);
    }

    public void handleAdClicked(ContainerEvent event) {
        record("AdClicked", event);
    }

    public void handleAdClosed(ContainerEvent event) {
        record("AdClosed", event);
    }

    public void handleNativeLoadFailed(String message, int code) {
        record("NativeLoadFailed", message, code);
    }

    public void handleLoadFailed(int code, String message) {
        record("LoadFailed", code, message);
    }

    public void handleImpression(ContainerEvent event) {
        record("Impression", event);
    }

    public void handleDismissed() {
        record("Dismissed");
    }

    public void handleAdPresent(ContainerEvent event) {
        record("AdPresent", event);
    }

    public void handleSkipped() {
        record("Skipped");
    }

    public void handleRewardVerify(boolean serverVerify) {
        record("RewardVerify", serverVerify);
    }

    public void handlePlayCompleted() {
        record("PlayCompleted");
    }

    public void handlePlayFailed() {
        record("PlayFailed");
    }

    public void handleAdStatus(ContainerEvent event) {
        record("AdStatus", event);
    }

    public void handleRewardShown(String message, boolean success) {
        record("RewardShown", message, success);
    }

    public void handleVideoCached(String message) {
        record("VideoCached", message);
    }

    public void handleVideoCacheFailed(String message) {
        record("VideoCacheFailed", message);
    }

    public void handleMessage(String message) {
        record("Message", message);
    }

    public void handleVideoCompleted() {
        record("VideoCompleted");
    }

    public void handleRewardResult(String message, boolean success) {
        record("RewardResult", message, success);
    }

    public void handleLandingPage(ContainerEvent event) {
        record("LandingPage", event);
    }

    public void handleLandingPageClosed() {
        record("LandingPageClosed");
    }

    public void handleDownloadStatus(ContainerEvent event) {
        record("DownloadStatus", event);
    }

    public void handleVideoLoaded(ContainerEvent event) {
        record("VideoLoaded", event);
    }
}
