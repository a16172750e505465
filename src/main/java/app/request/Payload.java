package app.request;

/**
 * 打包后的数据及其状态标记。
 */
public final class Payload {

    /**
     * Set by LetterCodec when the body was compressed. unpackLetter decompresses only when this is
     * true.
     */
    public final boolean encrypted;
    public final byte[] data;

    public Payload(boolean encrypted, byte[] data) {
        this.encrypted = encrypted;
        this.data = data;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public byte[] getData() {
        return this.data;
    }
}
