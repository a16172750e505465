package app.core.common.event.entity;

/**
 * Result of a share through WeChat: code as the share callbacks report it.
 */
public class WxEvent {
    public int code;

    public WxEvent(int code) {
        this.code = code;
    }
}
