/*
 * An immutable value holding the record configuration and output file path of a recording, both
 * set once in the constructor.
 */
package app.camera.record;

import app.camera.sdk.core.record.config.RecordConfig;

/**
 * 录像结果：使用的录像配置和输出文件路径。
 */
public class RecordResult {

    public final RecordConfig config;
    public final String path;

    public RecordResult(RecordConfig config, String path) {
        this.config = config;
        this.path = path;
    }

    public RecordConfig getConfig() {
        return config;
    }

    public String getPath() {
        return path;
    }
}
