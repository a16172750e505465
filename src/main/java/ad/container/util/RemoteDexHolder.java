package ad.container.util;

/**
 * 已加载的远程 dex：入口类为容器工厂的实现类
 */
public class RemoteDexHolder {
    /** The loaded remote dex, or null before loading or after a failure. */
    public static RemoteDexHolder loader;
    public final Class<?> entry;

    public RemoteDexHolder(Class<?> entry) {
        this.entry = entry;
    }

    public Class<?> getEntry() {
        return entry;
    }
}
