/*
 * Holds only the most recent event data; each handleEventData call overwrites it.
 */
package ad.container.util;

/**
 * 容器宿主：保存容器事件带来的最新数据
 */
public class ContainerHost {
    public Object lastData;

    public static void handleEventData(ContainerHost host, Object data) {
        host.lastData = data;
    }
}
