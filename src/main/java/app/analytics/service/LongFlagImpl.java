/*
 * Holds thirty-one numeric and five text measurement flags. Each is created once as a static field
 * by one factory bound to the measurement package's flag URI, with the key and default shown. Each
 * getter reads the field with the same number, getFlagLongNN from longNN and getFlagStringNN from
 * stringNN, so changing a key or default here changes what that getter yields. An instance carries
 * no state of its own, and every instance reads the same static fields.
 */
package app.analytics.service;

/**
 * Default source of the numeric and text measurement settings. Each value is a measurement flag
 * read through {@link FlagFactory}.
 */
public final class LongFlagImpl implements FlagValues {
    /**
     * Every field below is built from this factory, so it must come first: Java runs static
     * initializers in textual order, and a factory declared below the fields would still be null
     * while they are created.
     */
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Long> long01 = FLAGS.createLong("measurement.experiment.max_ids", 50L);
    public static final FlagValue<Long> long02 = FLAGS.createLong("measurement.ad_id_cache_time", 10000L);
    /**
     * long03 and long13 are created with the same key and default, so their getters read the same
     * setting.
     */
    public static final FlagValue<Long> long03 = FLAGS.createLong("measurement.config.cache_time", 86400000L);
    public static final FlagValue<Long> long04 = FLAGS.createLong("measurement.upload.debug_upload_interval", 1000L);
    public static final FlagValue<Long> long05 = FLAGS.createLong("measurement.lifetimevalue.max_currency_tracked", 4L);
    public static final FlagValue<Long> long06 = FLAGS.createLong("measurement.store.max_stored_events_per_app", 100000L);
    public static final FlagValue<Long> long07 = FLAGS.createLong("measurement.audience.filter_result_max_count", 200L);
    public static final FlagValue<Long> long08 = FLAGS.createLong("measurement.alarm_manager.minimum_interval", 60000L);
    public static final FlagValue<Long> long09 = FLAGS.createLong("measurement.upload.minimum_delay", 500L);
    public static final FlagValue<Long> long10 = FLAGS.createLong("measurement.upload.realtime_upload_interval", 10000L);
    /**
     * The key names millis, so the default of 86400000 is one day (24 × 60 × 60 × 1000); long03,
     * long13 and long14 share that default.
     */
    public static final FlagValue<Long> long11 = FLAGS.createLong("measurement.monitoring.sample_period_millis", 86400000L);
    public static final FlagValue<Long> long12 = FLAGS.createLong("measurement.upload.refresh_blacklisted_config_interval", 604800000L);
    public static final FlagValue<Long> long13 = FLAGS.createLong("measurement.config.cache_time", 86400000L);
    public static final FlagValue<Long> long14 = FLAGS.createLong("measurement.upload.stale_data_deletion_interval", 86400000L);
    public static final FlagValue<Long> long15 = FLAGS.createLong("measurement.upload.max_bundles", 100L);
    public static final FlagValue<Long> long16 = FLAGS.createLong("measurement.upload.initial_upload_delay_time", 15000L);
    /**
     * 43200000 is half of 86400000, and long12's 604800000 above is seven times it.
     */
    public static final FlagValue<Long> long17 = FLAGS.createLong("measurement.upload.backoff_period", 43200000L);
    /**
     * long18 and long30 share the default 3600000 under different keys.
     */
    public static final FlagValue<Long> long18 = FLAGS.createLong("measurement.upload.interval", 3600000L);
    public static final FlagValue<Long> long19 = FLAGS.createLong("measurement.upload.max_bundle_size", 65536L);
    public static final FlagValue<Long> long20 = FLAGS.createLong("measurement.upload.max_error_events_per_day", 1000L);
    public static final FlagValue<Long> long21 = FLAGS.createLong("measurement.upload.max_conversions_per_day", 500L);
    public static final FlagValue<Long> long22 = FLAGS.createLong("measurement.upload.max_events_per_bundle", 1000L);
    /**
     * The per-day caps run from 10 realtime events (long26) through 500 conversions, 1000 error
     * events and 50000 public events up to 100000 events of any kind (long24).
     */
    public static final FlagValue<Long> long23 = FLAGS.createLong("measurement.upload.max_public_events_per_day", 50000L);
    public static final FlagValue<Long> long24 = FLAGS.createLong("measurement.upload.max_events_per_day", 100000L);
    /**
     * 2419200000 is 28 × 86400000 and lies above Integer.MAX_VALUE (2147483647), so the L suffix
     * is required for the literal to compile.
     */
    public static final FlagValue<Long> long25 = FLAGS.createLong("measurement.upload.max_queue_time", 2419200000L);
    public static final FlagValue<Long> long26 = FLAGS.createLong("measurement.upload.max_realtime_events_per_day", 10L);
    public static final FlagValue<Long> long27 = FLAGS.createLong("measurement.upload.max_batch_size", 65536L);
    public static final FlagValue<Long> long28 = FLAGS.createLong("measurement.upload.retry_count", 6L);
    public static final FlagValue<Long> long29 = FLAGS.createLong("measurement.upload.retry_time", 1800000L);
    public static final FlagValue<Long> long30 = FLAGS.createLong("measurement.upload.window_interval", 3600000L);
    /**
     * The key names millis, so the default of 5000 means five seconds.
     */
    public static final FlagValue<Long> long31 = FLAGS.createLong("measurement.service_client.idle_disconnect_millis", 5000L);
    public static final FlagValue<String> string01 = FLAGS.createString("measurement.log_tag", "FA");
    public static final FlagValue<String> string02 = FLAGS.createString("measurement.config.url_authority", "app-measurement.com");
    public static final FlagValue<String> string03 = FLAGS.createString("measurement.config.url_scheme", "https");
    /**
     * string04 is created with the same key and default as string01, so both getters read the same
     * setting.
     */
    public static final FlagValue<String> string04 = FLAGS.createString("measurement.log_tag", "FA");
    /**
     * string05 is a key of its own. Its default spells out the same scheme and authority defaults
     * as string03 and string02, followed by the path /a, but it is read separately from them.
     */
    public static final FlagValue<String> string05 = FLAGS.createString("measurement.upload.url", "https://app-measurement.com/a");

    @Override
    public long getFlagLong01() {
        // The Long from get() is unboxed on return, so a null value would throw
        // NullPointerException; the same holds for every getFlagLong getter.
        return long01.get();
    }

    @Override
    public long getFlagLong02() {
        return long02.get();
    }

    @Override
    public long getFlagLong03() {
        return long03.get();
    }

    @Override
    public long getFlagLong04() {
        return long04.get();
    }

    @Override
    public long getFlagLong05() {
        return long05.get();
    }

    @Override
    public long getFlagLong06() {
        return long06.get();
    }

    @Override
    public long getFlagLong07() {
        return long07.get();
    }

    @Override
    public long getFlagLong08() {
        return long08.get();
    }

    @Override
    public long getFlagLong09() {
        return long09.get();
    }

    @Override
    public long getFlagLong10() {
        return long10.get();
    }

    @Override
    public long getFlagLong11() {
        return long11.get();
    }

    @Override
    public long getFlagLong12() {
        return long12.get();
    }

    @Override
    public long getFlagLong13() {
        return long13.get();
    }

    @Override
    public long getFlagLong14() {
        return long14.get();
    }

    @Override
    public long getFlagLong15() {
        return long15.get();
    }

    @Override
    public long getFlagLong16() {
        return long16.get();
    }

    @Override
    public long getFlagLong17() {
        return long17.get();
    }

    @Override
    public long getFlagLong18() {
        return long18.get();
    }

    @Override
    public long getFlagLong19() {
        return long19.get();
    }

    @Override
    public long getFlagLong20() {
        return long20.get();
    }

    @Override
    public long getFlagLong21() {
        return long21.get();
    }

    @Override
    public long getFlagLong22() {
        return long22.get();
    }

    @Override
    public long getFlagLong23() {
        return long23.get();
    }

    @Override
    public long getFlagLong24() {
        return long24.get();
    }

    @Override
    public long getFlagLong25() {
        return long25.get();
    }

    @Override
    public long getFlagLong26() {
        return long26.get();
    }

    @Override
    public long getFlagLong27() {
        return long27.get();
    }

    @Override
    public long getFlagLong28() {
        return long28.get();
    }

    @Override
    public long getFlagLong29() {
        return long29.get();
    }

    @Override
    public long getFlagLong30() {
        return long30.get();
    }

    @Override
    public long getFlagLong31() {
        return long31.get();
    }

    @Override
    public String getFlagString01() {
        // String values are returned as get() gives them, with no unboxing, so a null passes
        // straight through.
        return string01.get();
    }

    @Override
    public String getFlagString02() {
        return string02.get();
    }

    @Override
    public String getFlagString03() {
        return string03.get();
    }

    @Override
    public String getFlagString04() {
        return string04.get();
    }

    @Override
    public String getFlagString05() {
        return string05.get();
    }
}
