package lib.play.services.core.common.internal;

/**
 * The log tag a logger writes under.
 */
public final class InternalLogger {
    public final String tag;

    public InternalLogger(String tag) {
        this.tag = tag;
    }
}
