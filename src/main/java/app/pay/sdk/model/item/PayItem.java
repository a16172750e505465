/*
 * Holds one payment method as an immutable value: its name, an integer version and an extra
 * string, all set once in the constructor.
 */
package app.pay.sdk.model.item;

/**
 * 支付方式条目：名称、版本号与附加信息
 */
public class PayItem {
    public final String name;
    public final int version;
    public final String extra;

    public PayItem(String name, int version, String extra) {
        this.name = name;
        this.version = version;
        this.extra = extra;
    }
}
