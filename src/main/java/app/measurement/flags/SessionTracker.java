package app.measurement.flags;

/**
 * Follows the screen the app shows and tells the measurement service about it.
 */
public final class SessionTracker extends HostedComponent {
    /** The screen shown now, null while the app is in the background. */
    public volatile SessionConfig current;
    /** The last screen applied. */
    public volatile SessionConfig last;

    public SessionTracker(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean shouldSkipLogging() {
        return false;
    }

    public EventManager getServiceClient() {
        return host.getServiceClient();
    }

    public void setCurrentScreen(String screenName, String screenClass) {
        SessionConfig screen = new SessionConfig(screenName, screenClass, getClock().currentTimeMillis());
        current = screen;
        getScheduler().post(() -> apply(this, screen, true));
    }

    /** The app left the screen: it is forgotten and the service told there is none. */
    public void onActivityPaused() {
        getScheduler().post(new ResetTask(this, current));
    }

    public static void apply(SessionTracker tracker, SessionConfig screen, boolean sendToService) {
        tracker.last = screen;
        if (sendToService) {
            tracker.getServiceClient().sendCurrentScreen(screen);
        }
    }
}
