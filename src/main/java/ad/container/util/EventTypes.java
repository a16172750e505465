/*
 * String names of the container's event types, covering ad lifecycle, loading, reward, video,
 * landing page and download events.
 */
package ad.container.util;

/**
 * 容器事件类型
 */
public final class EventTypes {
    /**
     * The value equals the first word AdEventHost.record writes for the matching handler, as do
     * most constants here, so a recorded line can be matched by its leading word.
     */
    public static final String TYPE_AD_LOADED = "AdLoaded";
    public static final String TYPE_AD_ERROR = "AdError";
    public static final String TYPE_AD_SHOWN = "AdShown";
    public static final String TYPE_AD_CLICKED = "AdClicked";
    public static final String TYPE_AD_CLOSED = "AdClosed";
    public static final String TYPE_NATIVE_LOAD_FAILED = "NativeLoadFailed";
    public static final String TYPE_LOAD_FAILED = "LoadFailed";
    /**
     * The impression, dismissed and skipped constants carry an Ad prefix that AdEventHost's
     * recorded names for those events lack.
     */
    public static final String TYPE_AD_IMPRESSION = "AdImpression";
    public static final String TYPE_AD_DISMISSED = "AdDismissed";
    public static final String TYPE_AD_PRESENT = "AdPresent";
    public static final String TYPE_AD_SKIPPED = "AdSkipped";
    public static final String TYPE_REWARD_VERIFY = "RewardVerify";
    public static final String TYPE_PLAY_COMPLETED = "PlayCompleted";
    public static final String TYPE_PLAY_FAILED = "PlayFailed";
    public static final String TYPE_AD_STATUS = "AdStatus";
    public static final String TYPE_REWARD_SHOWN = "RewardShown";
    public static final String TYPE_VIDEO_CACHED = "VideoCached";
    public static final String TYPE_VIDEO_CACHE_FAILED = "VideoCacheFailed";
    public static final String TYPE_MESSAGE = "Message";
    public static final String TYPE_VIDEO_COMPLETED = "VideoCompleted";
    public static final String TYPE_REWARD_RESULT = "RewardResult";
    public static final String TYPE_LANDING_PAGE = "LandingPage";
    public static final String TYPE_LANDING_PAGE_CLOSED = "LandingPageClosed";
    public static final String TYPE_DOWNLOAD_STATUS = "DownloadStatus";
    public static final String TYPE_VIDEO_LOADED = "VideoLoaded";
}
