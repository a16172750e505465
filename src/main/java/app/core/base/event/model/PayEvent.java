package app.core.base.event.model;

/**
 * Result of a WeChat payment: 0 paid, -1 failed, -2 cancelled.
 */
public class PayEvent {
    public int errCode;

    public PayEvent(int errCode) {
        this.errCode = errCode;
    }
}
