/*
 * Event value with final type, message, code and data fields, each set once in the constructor and
 * read through getters.
 */
package ad.sdk.container.core.api;

/**
 * 容器事件：类型、消息、代码和数据
 */
public class ContainerEvent {
    public final String type;
    public final String message;
    public final int code;
    public final Object data;

    public ContainerEvent(String type, String message, int code, Object data) {
        this.type = type;
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    /**
     * When given an event, AdEventHost.record writes only this message, not the type, code or
     * data.
     */
    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
