package app.core.base.event.model;

/**
 * Result of a WeChat sign-in: the auth code on success, or only an error code when there is no
 * code.
 */
public class AuthEvent {
    public String code;
    public int errCode;

    public AuthEvent(String code) {
        this.code = code;
    }

    public AuthEvent(int errCode) {
        this.errCode = errCode;
    }
}
