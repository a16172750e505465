package app.measurement.flags;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The measurement settings kept across runs, in the shared preferences of the measurement engine:
 * whether measurement is enabled, the time of the last reset, the app instance id and the sampled
 * error record.
 */
public final class PersistedConfig extends HostedComponent {
    /** What {@link ErrorRecord#read} gives when a sample period passed with nothing stored. */
    public static final Pair<String, Long> NO_RECORD = new Pair<>("", 0L);

    public SharedPreferences preferences;
    public final LongPreference resetTime = new LongPreference("last_reset_time");
    public final ErrorRecord errorRecord = new ErrorRecord("health_monitor");

    public PersistedConfig(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean shouldSkipLogging() {
        preferences = getContext().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        return true;
    }

    /** The stored choice, or null when measurement was never enabled or disabled. */
    public Boolean getMeasurementEnabled() {
        checkReady();
        return preferences.contains("measurement_enabled") ? preferences.getBoolean("measurement_enabled", true) : null;
    }

    public void setMeasurementEnabled(boolean enabled) {
        checkReady();
        getLogger().getVerboseLogger().log("Setting measurementEnabled", Boolean.valueOf(enabled));
        preferences.edit().putBoolean("measurement_enabled", enabled).apply();
    }

    public void setDisabled(boolean disabled) {
        setMeasurementEnabled(!disabled);
    }

    /** The app instance id, made and kept on first use; a reset forgets it. */
    public String getAppInstanceId() {
        checkReady();
        String id = preferences.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("app_instance_id", id).apply();
        }
        return id;
    }

    public void clearAppInstanceId() {
        checkReady();
        preferences.edit().remove("app_instance_id").apply();
    }

    /** One long setting. */
    public final class LongPreference {
        public final String key;

        LongPreference(String key) {
            this.key = key;
        }

        public long get() {
            checkReady();
            return preferences.getLong(key, 0L);
        }

        public void set(long value) {
            checkReady();
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * Keeps one line of those stored in a sample period (each stored line has an equal chance to be
     * the one kept) and how many were stored.
     */
    public final class ErrorRecord {
        public final String key;
        private final SecureRandom random = new SecureRandom();

        ErrorRecord(String key) {
            this.key = key;
        }

        public void store(String line, long count) {
            checkReady();
            if (preferences.getLong(key + ":start", 0L) == 0L) {
                restart();
            }
            long total = preferences.getLong(key + ":count", 0L) + count;
            SharedPreferences.Editor editor = preferences.edit().putLong(key + ":count", total);
            if (total == count || (random.nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / total * count) {
                editor.putString(key + ":value", line);
            }
            editor.apply();
        }

        /**
         * Null while the sample period runs; afterwards the kept line and the count (or NO_RECORD
         * when nothing was stored), and a new period starts.
         */
        public Pair<String, Long> read() {
            checkReady();
            long start = preferences.getLong(key + ":start", 0L);
            if (start == 0L) {
                restart();
                return null;
            }
            long period = MeasurementFlags.samplePeriodMillisFlag.get(null);
            if (Math.abs(getClock().currentTimeMillis() - start) < period) {
                return null;
            }
            String value = preferences.getString(key + ":value", null);
            long total = preferences.getLong(key + ":count", 0L);
            restart();
            return value == null || total <= 0 ? NO_RECORD : new Pair<>(value, total);
        }

        private void restart() {
            preferences.edit().remove(key + ":value").remove(key + ":count")
                    .putLong(key + ":start", getClock().currentTimeMillis()).apply();
        }
    }
}
