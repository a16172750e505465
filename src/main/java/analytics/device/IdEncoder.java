/*
 * Trims ids, turning " ab " into "ab", and maps null to empty.
 */
package analytics.device;

/**
 * 设备标识编码：去掉首尾空白，缺失时为空串
 */
public class IdEncoder {
    public static String encode(String id) {
        return id == null ? "" : id.trim();
    }
}
