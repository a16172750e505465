/*
 * Holds packed bytes plus a flag telling the decoder whether the body segment was compressed.
 */
package app.request;

/**
 * 打包后的数据及其状态标记。
 */
public final class Payload {

    public final boolean gzipped;
    public final byte[] data;

    public Payload(boolean gzipped, byte[] data) {
        this.gzipped = gzipped;
        this.data = data;
    }

    public boolean isGzipped() {
        return this.gzipped;
    }

    public byte[] getData() {
        return this.data;
    }
}
