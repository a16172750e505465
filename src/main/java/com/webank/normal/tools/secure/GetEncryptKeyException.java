/*
 * A checked exception with a fixed message, so callers have to catch it or declare it.
 */
package com.webank.normal.tools.secure;

/**
 * 加密会话密钥失败。
 */
public class GetEncryptKeyException extends Exception {
    public GetEncryptKeyException() {
        super("get encrypt key failed");
    }
}
