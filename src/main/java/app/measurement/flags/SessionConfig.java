package app.measurement.flags;

/**
 * One screen the app showed: its name, class and an id.
 */
public final class SessionConfig {
    public final String screenName;
    public final String screenClass;
    public final long id;

    public SessionConfig(String screenName, String screenClass, long id) {
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.id = id;
    }
}
