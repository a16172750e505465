/*
 * Base for components that register with their AppComponent on construction and may be initialized
 * only once. initialize runs the subclass hook, notifies the AppComponent, then sets the flag that
 * checkInitialized enforces.
 */
package app.measurement.flags;

/**
 * 可初始化的组件
 */
public abstract class InitializableComponent extends ServiceComponent {
    public boolean initialized;

    public InitializableComponent(AppComponent appComponent) {
        super(appComponent);
        appComponent.registerComponent(this);
    }

    /**
     * 初始化，重复调用时抛出异常
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        appComponent.onComponentInitialized();
        // The flag is set last, so if onInitialize or the notification throws, the component stays
        // uninitialized and initialize can be called again.
        initialized = true;
    }

    public abstract boolean onInitialize();

    /**
     * 未初始化时抛出异常
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * 检查是否已初始化
     */
    public final boolean isInitialized() {
        boolean result = false;
        // 检查是否已初始化
        if (initialized) {
            result = true;
        }
        return result;
    }
}
