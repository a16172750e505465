package app.core.base.event.model;

/**
 * Data a WeChat mini program passed back to the app.
 */
public class ExtraDataEvent {
    public String extraData;

    public ExtraDataEvent(String extraData) {
        this.extraData = extraData;
    }
}
