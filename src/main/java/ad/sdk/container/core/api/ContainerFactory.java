/*
 * Contract for the remote container: JSON init, version report, named module registration and the
 * host bridge.
 */
package ad.sdk.container.core.api;

import ad.container.util.HostBridge;

import org.json.JSONObject;

/**
 * 远程广告容器的工厂（由远程 dex 中的类实现）
 */
public interface ContainerFactory {
    void init(JSONObject params);

    double getRemoteVersion();

    void registerModule(String name, Object module);

    void setHostBridge(HostBridge bridge);
}
