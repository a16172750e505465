/*
 * Sends the same sdkstat upload action as its parent, but with api_version 5.0.0 in the envelope.
 */
package app.request.task;

/**
 * 统计记录上报请求（配置开启时使用的新版协议）
 */
public class ExtendedStatSender extends BasicStatSender {
    @Override
    public String getVersion() {
        return "5.0.0";
    }
}
