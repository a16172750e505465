/*
 * A single HostBridge created at class load; getInstance always returns that same object.
 */
package ad.container.util;

/**
 * 宿主桥：容器通过它回到宿主
 */
public class HostBridge {
    public static final HostBridge INSTANCE = new HostBridge();

    public static HostBridge getInstance() {
        return INSTANCE;
    }
}
