package app.lib;

/**
 * 启动配置
 */
public class LaunchConfig {

    /**
     * 隐式启动的 action，来自 meta-data IMPLICIT_STARTUP
     */
    public static String implicit_startup;
}
