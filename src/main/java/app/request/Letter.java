/*
 * Immutable pair of an envelope string and a raw body string; the body stays unparsed until
 * parseBodyJson turns it into a JSONObject, returning null on empty or malformed text after
 * logging the parse error.
 */
package app.request;

import app.util2.SdkLogger;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 包括：信封和消息体。
 */
public final class Letter {

    public final String envelope;
    public final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return this.envelope;
    }

    /**
     * 获取未解析的消息体内容。
     *
     * @return 未解析的消息体内容
     */
    public String getBody() {
        return this.body;
    }

    /**
     * 将消息体当作 JSON 对象解析。
     *
     * @return 消息体对应的 JSONObject，消息体为空或解析失败时为 null
     */
    public JSONObject parseBodyJson() {
        // Both null and empty bodies skip parsing and yield null, the same result a malformed body
        // gives.
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }
        try {
            return new JSONObject(this.body);
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        }
        return null;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", this.envelope, this.body);
    }
}
