/*
 * Plain value object whose three public fields take the constructor arguments as given, with no
 * checks.
 */
package app.core.event.model;

/**
 * 社交圈通知：未读数量、被点赞或评论的动态（scid）和最新通知的头像。由 ImNotifier 收到 "sjq_notice" 消息时发出
 */
public class UnreadCountEvent {

    public int unreadNumber;
    public int scid;
    public String headerImage;

    public UnreadCountEvent(int unreadNumber, int scid, String headerImage) {
        this.unreadNumber = unreadNumber;
        this.scid = scid;
        this.headerImage = headerImage;
    }
}
