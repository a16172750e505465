/*
 * Callback that receives one container event per onEvent call.
 */
package ad.sdk.container.core.api;

/**
 * 容器事件监听
 */
public interface ContainerEventListener {
    void onEvent(ContainerEvent event);
}
