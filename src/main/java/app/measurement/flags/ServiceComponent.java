/*
 * Component bound to one AppComponent, whose root it passes to BaseComponent. Its getters delegate
 * straight to that AppComponent for the analytics client, event recorder, component config and
 * storage manager.
 */
package app.measurement.flags;

import app.common.rpc.Preconditions;

/**
 * 服务组件，实现任务主机接口
 */
public class ServiceComponent extends BaseComponent implements TaskHost {
    /**
     * 应用组件
     */
    public final AppComponent appComponent;

    public ServiceComponent(AppComponent appComponent) {
        super(appComponent.getRoot());
        Preconditions.checkNotNull(appComponent);
        this.appComponent = appComponent;
    }

    public AnalyticsClient getAnalyticsClient() {
        return appComponent.getAnalyticsClient();
    }

    public EventRecorder getEventManager() {
        return appComponent.getEventRecorder();
    }

    public ComponentConfig getConfig() {
        return appComponent.getComponentConfig();
    }

    public StorageManager getStorage() {
        return appComponent.getStorageManager();
    }
}
