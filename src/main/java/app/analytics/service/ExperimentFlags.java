/*
 * Exposes the experiment reporting flag, which defaults to true; FlagValue.get returns that
 * default, so isEnabled gives true.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.experiment.enable_experiment_reporting.
 */
public final class ExperimentFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.experiment.enable_experiment_reporting", true);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
