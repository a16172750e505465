/*
 * Builds a process-wide registry of named measurement flags. Each flag pairs a key with two
 * defaults and a supplier that reads an override from a provider class. The static initializer
 * registers every flag through createFlag once, when the class is first loaded, and getAllFlags
 * exposes that shared list. Hosting code installs a MeasurementHost and a FlagSource through the
 * setters: logFlagException uses the host to reach a Context and the error logger, while
 * hasFlagSource only tests the source. loadFlagValues reads the raw key/value map for the
 * measurement flag URI from a content resolver, separately from the registered flags.
 */
package app.measurement.flags;

import app.analytics.service.AdmobAppIdFlagProvider;
import app.analytics.service.AudienceFlagProvider;
import app.analytics.service.BoolFlagProvider;
import app.analytics.service.BoolFlagProvider2;
import app.analytics.service.CollectionEngagementFlags;
import app.analytics.service.ConfigFlags;
import app.analytics.service.DeepLinkFlags;
import app.analytics.service.DeeplinkFlags;
import app.analytics.service.DualFlagProvider;
import app.analytics.service.DynamiteFlagProvider;
import app.analytics.service.ExperimentFlags;
import app.analytics.service.FileLockFlags;
import app.analytics.service.FirebaseCollectionFlags;
import app.analytics.service.FlagFactory;
import app.analytics.service.FlagResolver;
import app.analytics.service.FlagUri;
import app.analytics.service.FlagValuesProvider;
import app.analytics.service.LogBundleFlags;
import app.analytics.service.MeasurementFlagProvider;
import app.analytics.service.NullEventNameFlagProvider;
import app.analytics.service.NumericFlagProvider;
import app.analytics.service.PairFlagProvider;
import app.analytics.service.ParamNameFlagProvider;
import app.analytics.service.PersistFlags;
import app.analytics.service.QuadFlagProvider;
import app.analytics.service.ReferrerFlags;
import app.analytics.service.ServiceFlagProvider;
import app.analytics.service.SingleBoolFlagProvider;
import app.analytics.service.SystemFlagProvider;
import app.analytics.service.TimeZoneFlags;
import app.analytics.service.TripleBoolFlagProvider;
import app.analytics.service.TripleFlagProvider;
import app.analytics.service.UploaderFlags;
import app.analytics.service.ValueCurrencyFlags;
import app.availability.ApiAvailability;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state and static methods, so every flag and setting here is shared by the
 * whole process.
 */
@VisibleForTesting
public final class MeasurementFlags {

    /**
     * Registration order is the textual order of the createFlag calls in the static block. The
     * list is synchronized because it is a public mutable static that any thread may read or
     * append to. This declaration must stay above the static block: Java runs static initializers
     * in textual order, and createFlag would hit a null list if the block ran first.
     */
    public static List<Flag<?>> allFlags = Collections.synchronizedList(new ArrayList<>());
    public static Set<Flag<?>> allFlagSet = Collections.synchronizedSet(new HashSet<>());
    /**
     * Volatile so that a host set on one thread through setMeasurementHost is visible to a thread
     * later running logFlagException. That method reads the field twice, so a host replaced
     * between the reads is picked up mid-call.
     */
    public static volatile MeasurementHost measurementHost;
    /**
     * Set through setFlagSource and read only by hasFlagSource, whose result does not depend on
     * it.
     */
    public static FlagSource flagSource;
    /**
     * Built from the same flag URI string that loadFlagValues passes to FlagResolver.create, so
     * both address one flag namespace.
     */
    public static final FlagFactory uriCache = new FlagFactory(FlagUri.of("com.google.android.gms.measurement"));

    /**
     * Every field from here down is assigned exactly once in the static block below and never
     * reassigned in the code shown. Each holds the Flag object that createFlag returned and
     * appended to allFlags.
     */
    public static Flag<Boolean> thirdPartyStoreEventsFlag;
    public static Flag<Boolean> installsLoggingFlag;
    public static Flag<Boolean> upgradesLoggingFlag;
    public static Flag<Boolean> androidIdLoggingFlag;
    public static Flag<Boolean> uploadDsidFlag;
    public static Flag<String> logTagFlag;
    public static Flag<Long> adIdCacheTimeFlag;
    public static Flag<Long> samplePeriodMillisFlag;
    public static Flag<Long> configCacheTimeFlag;
    public static Flag<String> configUrlSchemeFlag;
    public static Flag<String> configUrlAuthorityFlag;
    public static Flag<Integer> maxBundlesFlag;
    public static Flag<Integer> maxBatchSizeFlag;
    public static Flag<Integer> maxBundleSizeFlag;
    public static Flag<Integer> maxEventsPerBundleFlag;
    public static Flag<Integer> maxEventsPerDayFlag;
    public static Flag<Integer> maxErrorEventsPerDayFlag;
    public static Flag<Integer> maxPublicEventsPerDayFlag;
    public static Flag<Integer> maxConversionsPerDayFlag;
    public static Flag<Integer> maxRealtimeEventsPerDayFlag;
    public static Flag<Integer> maxStoredEventsPerAppFlag;
    public static Flag<String> uploadUrlFlag;
    public static Flag<Long> backoffPeriodFlag;
    public static Flag<Long> windowIntervalFlag;
    public static Flag<Long> uploadIntervalFlag;
    public static Flag<Long> realtimeUploadIntervalFlag;
    public static Flag<Long> debugUploadIntervalFlag;
    public static Flag<Long> minimumDelayFlag;
    public static Flag<Long> alarmMinimumIntervalFlag;
    public static Flag<Long> staleDataDeletionIntervalFlag;
    public static Flag<Long> refreshBlacklistedConfigIntervalFlag;
    public static Flag<Long> initialUploadDelayTimeFlag;
    public static Flag<Long> retryTimeFlag;
    public static Flag<Integer> retryCountFlag;
    public static Flag<Long> maxQueueTimeFlag;
    public static Flag<Integer> maxCurrencyTrackedFlag;
    public static Flag<Integer> filterResultMaxCountFlag;
    public static Flag<Long> idleDisconnectMillisFlag;
    public static Flag<Boolean> testBooleanFlag;
    public static Flag<String> testStringFlag;
    public static Flag<Long> testLongFlag;
    public static Flag<Integer> testIntFlag;
    public static Flag<Double> testDoubleFlag;
    public static Flag<Integer> maxExperimentIdsFlag;
    public static Flag<Boolean> internalLimitsEventParamsFlag;
    public static Flag<Boolean> dynamicFiltersFlag;
    public static Flag<Boolean> persistTimeFlag;
    public static Flag<Boolean> valueAndCurrencyParamsFlag;
    public static Flag<Boolean> timeZoneOffsetFlag;
    public static Flag<Boolean> installReferrerCmpLoggingFlag;
    public static Flag<Boolean> fetchConfigWithAdmobAppIdFlag;
    public static Flag<Boolean> sessionIdEnabledFlag;
    public static Flag<Boolean> sessionNumberEnabledFlag;
    public static Flag<Boolean> immediateStartForegroundFlag;
    public static Flag<Boolean> backgroundSessionsFlag;
    public static Flag<Boolean> removeExpiredSessionPropertiesFlag;
    public static Flag<Boolean> sessionScopedUserEngagementFlag;
    public static Flag<Boolean> eventSafelistFlag;
    public static Flag<Boolean> scopedFiltersV27Flag;
    public static Flag<Boolean> sessionScopedEventAggregatesFlag;
    public static Flag<Boolean> retrieveDeeplinkFromBowFlag;
    public static Flag<Boolean> removeDisabledSessionScopedEngagementFlag;
    public static Flag<Boolean> eventOrderingFixFlag;
    public static Flag<Boolean> lastDeepLinkReferrerFlag;
    public static Flag<Boolean> lastDeepLinkReferrerCampaignFlag;
    public static Flag<Boolean> fileLockStateCheckFlag;
    public static Flag<Boolean> lastGclidFromReferrerFlag;
    public static Flag<Boolean> validateParamNamesFlag;
    public static Flag<Boolean> firebaseGlobalCollectionFlag;
    public static Flag<Boolean> efficientEngagementReportingFlag;
    public static Flag<Boolean> redundantEngagementRemovalFlag;
    public static Flag<Boolean> personalizedAdsSignalsFlag;
    public static Flag<Boolean> experimentReportingFlag;
    public static Flag<Boolean> disableIsUploaderFlag;
    public static Flag<Boolean> personalizedAdsTranslationFlag;
    public static Flag<Boolean> allowRemoteDynamiteFlag;
    public static Flag<Boolean> conditionallyOmitAdmobAppIdFlag;
    public static Flag<Boolean> sequenceFiltersTimestampFlag;
    public static Flag<Boolean> qualityChecksumFlag;
    public static Flag<Boolean> sessionNumberBackfillFlag;
    public static Flag<Boolean> logEventAndBundleV2Flag;
    public static Flag<Boolean> nullEmptyEventNameFixFlag;
    public static Flag<Boolean> sequenceFiltersFlag;
    public static Flag<Boolean> initParamsControlFlag;
    public static Flag<Boolean> useDynamite2Flag;
    public static Flag<Boolean> removeDisabledSessionNumberFlag;

    // Initialize flags
    static {
        // This flag, installsLoggingFlag and upgradesLoggingFlag share TripleBoolFlagProvider and
        // differ only in the accessor used. The binding is by accessor, not by declaration order:
        // installs reads the third value and upgrades the second. Each supplier is a lambda, so
        // its provider call runs only when the Flag invokes it, not while this block executes.
        thirdPartyStoreEventsFlag = createFlag("measurement.log_third_party_store_events_enabled", false, false,
                () -> TripleBoolFlagProvider.getFirstValue());
        // Takes getThirdValue, while the next flag takes getSecondValue; swapping the two would
        // silently exchange the installs and upgrades settings.
        installsLoggingFlag = createFlag("measurement.log_installs_enabled", false, false,
                () -> TripleBoolFlagProvider.getThirdValue());
        upgradesLoggingFlag = createFlag("measurement.log_upgrades_enabled", false, false,
                () -> TripleBoolFlagProvider.getSecondValue());
        androidIdLoggingFlag = createFlag("measurement.log_androidId_enabled", false, false,
                () -> BoolFlagProvider2.isEnabled());
        uploadDsidFlag = createFlag("measurement.upload_dsid_enabled", false, false,
                () -> BoolFlagProvider.isEnabled());
        // Only this flag and configCacheTimeFlag have differing first and second defaults ("FA"
        // and "FA-SVC" here). They are also the only two whose supplier branches on hasFlagSource.
        // Because hasFlagSource returns false in every case, this lambda always returns
        // getFlagString01, and getFlagString04 is never reached.
        logTagFlag = createFlag("measurement.log_tag", "FA", "FA-SVC", () -> {
            if (hasFlagSource()) {
                return FlagValuesProvider.getFlagString04();
            } else {
                return FlagValuesProvider.getFlagString01();
            }
        });
        // The numeric defaults are boxed by their literal type: the L suffix gives Flag<Long>, and
        // a plain literal gives Flag<Integer>. Each literal must match the field's type argument,
        // or the generic V inferred by createFlag will not fit the field.
        adIdCacheTimeFlag = createFlag("measurement.ad_id_cache_time", 10000L, 10000L,
                () -> FlagValuesProvider.getFlagLong02());
        samplePeriodMillisFlag = createFlag("measurement.monitoring.sample_period_millis", 86400000L, 86400000L,
                () -> FlagValuesProvider.getFlagLong11());
        // Its first default is 86400000L and its second is 3600000L. The supplier takes the
        // getFlagLong03 branch, because hasFlagSource returns false, so getFlagLong13 is not
        // called.
        configCacheTimeFlag = createFlag("measurement.config.cache_time", 86400000L, 3600000L,
                () -> hasFlagSource() ? FlagValuesProvider.getFlagLong13()
                        : FlagValuesProvider.getFlagLong03());
        configUrlSchemeFlag = createFlag("measurement.config.url_scheme", "https", "https",
                () -> FlagValuesProvider.getFlagString03());
        configUrlAuthorityFlag = createFlag("measurement.config.url_authority", "app-measurement.com", "app-measurement.com",
                () -> FlagValuesProvider.getFlagString02());
        // FlagValuesProvider only supplies longs, so every Integer flag narrows with an (int)
        // cast. The cast keeps the low 32 bits without a range check. For example, a provider
        // value of 4294967396L (2^32 + 100) becomes 100, and 2147483648L becomes -2147483648.
        maxBundlesFlag = createFlag("measurement.upload.max_bundles", 100, 100,
                () -> (int) FlagValuesProvider.getFlagLong15());
        maxBatchSizeFlag = createFlag("measurement.upload.max_batch_size", 65536, 65536,
                () -> (int) FlagValuesProvider.getFlagLong27());
        maxBundleSizeFlag = createFlag("measurement.upload.max_bundle_size", 65536, 65536,
                () -> (int) FlagValuesProvider.getFlagLong19());
        maxEventsPerBundleFlag = createFlag("measurement.upload.max_events_per_bundle", 1000, 1000,
                () -> (int) FlagValuesProvider.getFlagLong22());
        maxEventsPerDayFlag = createFlag("measurement.upload.max_events_per_day", 100000, 100000,
                () -> (int) FlagValuesProvider.getFlagLong24());
        maxErrorEventsPerDayFlag = createFlag("measurement.upload.max_error_events_per_day", 1000, 1000,
                () -> (int) FlagValuesProvider.getFlagLong20());
        maxPublicEventsPerDayFlag = createFlag("measurement.upload.max_public_events_per_day", 50000, 50000,
                () -> (int) FlagValuesProvider.getFlagLong23());
        maxConversionsPerDayFlag = createFlag("measurement.upload.max_conversions_per_day", 500, 500,
                () -> (int) FlagValuesProvider.getFlagLong21());
        maxRealtimeEventsPerDayFlag = createFlag("measurement.upload.max_realtime_events_per_day", 10, 10,
                () -> (int) FlagValuesProvider.getFlagLong26());
        maxStoredEventsPerAppFlag = createFlag("measurement.store.max_stored_events_per_app", 100000, 100000,
                () -> (int) FlagValuesProvider.getFlagLong06());
        uploadUrlFlag = createFlag("measurement.upload.url", "https://app-measurement.com/a", "https://app-measurement.com/a",
                () -> FlagValuesProvider.getFlagString05());
        backoffPeriodFlag = createFlag("measurement.upload.backoff_period", 43200000L, 43200000L,
                () -> FlagValuesProvider.getFlagLong17());
        windowIntervalFlag = createFlag("measurement.upload.window_interval", 3600000L, 3600000L,
                () -> FlagValuesProvider.getFlagLong30());
        uploadIntervalFlag = createFlag("measurement.upload.interval", 3600000L, 3600000L,
                () -> FlagValuesProvider.getFlagLong18());
        realtimeUploadIntervalFlag = createFlag("measurement.upload.realtime_upload_interval", 10000L, 10000L,
                () -> FlagValuesProvider.getFlagLong10());
        debugUploadIntervalFlag = createFlag("measurement.upload.debug_upload_interval", 1000L, 1000L,
                () -> FlagValuesProvider.getFlagLong04());
        minimumDelayFlag = createFlag("measurement.upload.minimum_delay", 500L, 500L,
                () -> FlagValuesProvider.getFlagLong09());
        alarmMinimumIntervalFlag = createFlag("measurement.alarm_manager.minimum_interval", 60000L, 60000L,
                () -> FlagValuesProvider.getFlagLong08());
        staleDataDeletionIntervalFlag = createFlag("measurement.upload.stale_data_deletion_interval", 86400000L, 86400000L,
                () -> FlagValuesProvider.getFlagLong14());
        refreshBlacklistedConfigIntervalFlag = createFlag("measurement.upload.refresh_blacklisted_config_interval", 604800000L, 604800000L,
                () -> FlagValuesProvider.getFlagLong12());
        initialUploadDelayTimeFlag = createFlag("measurement.upload.initial_upload_delay_time", 15000L, 15000L,
                () -> FlagValuesProvider.getFlagLong16());
        retryTimeFlag = createFlag("measurement.upload.retry_time", 1800000L, 1800000L,
                () -> FlagValuesProvider.getFlagLong29());
        // The retry count is one of the Integer flags fed by a narrowed long. The paired
        // retryTimeFlag above stays a Long, so no cast applies there.
        retryCountFlag = createFlag("measurement.upload.retry_count", 6, 6,
                () -> (int) FlagValuesProvider.getFlagLong28());
        maxQueueTimeFlag = createFlag("measurement.upload.max_queue_time", 2419200000L, 2419200000L,
                () -> FlagValuesProvider.getFlagLong25());
        maxCurrencyTrackedFlag = createFlag("measurement.lifetimevalue.max_currency_tracked", 4, 4,
                () -> (int) FlagValuesProvider.getFlagLong05());
        filterResultMaxCountFlag = createFlag("measurement.audience.filter_result_max_count", 200, 200,
                () -> (int) FlagValuesProvider.getFlagLong07());
        idleDisconnectMillisFlag = createFlag("measurement.service_client.idle_disconnect_millis", 5000L, 5000L,
                () -> FlagValuesProvider.getFlagLong31());
        // The five test flags use NumericFlagProvider and distinct sentinel defaults (false,
        // "---", -1L, -2, -3.0). A reader can therefore tell from the value alone which default
        // was applied.
        testBooleanFlag = createFlag("measurement.test.boolean_flag", false, false,
                () -> NumericFlagProvider.isBoolFlagEnabled());
        testStringFlag = createFlag("measurement.test.string_flag", "---", "---",
                () -> NumericFlagProvider.getStringValue());
        testLongFlag = createFlag("measurement.test.long_flag", -1L, -1L,
                () -> NumericFlagProvider.getCountValue());
        // Narrowed from getLongValue like the other Integer flags. testLongFlag above reads
        // getCountValue instead, so the long and int test flags come from different accessors.
        testIntFlag = createFlag("measurement.test.int_flag", -2, -2,
                () -> (int) NumericFlagProvider.getLongValue());
        testDoubleFlag = createFlag("measurement.test.double_flag", -3.0, -3.0,
                () -> NumericFlagProvider.getDoubleValue());
        // Defaults to 50 and, like the other Integer flags, goes through the same (int) narrowing
        // of a provider long.
        maxExperimentIdsFlag = createFlag("measurement.experiment.max_ids", 50, 50,
                () -> (int) FlagValuesProvider.getFlagLong01());
        internalLimitsEventParamsFlag = createFlag("measurement.validation.internal_limits_internal_event_params", false, false,
                () -> SystemFlagProvider.isEnabled());
        dynamicFiltersFlag = createFlag("measurement.audience.dynamic_filters", true, true,
                () -> AudienceFlagProvider.isEnabled());
        persistTimeFlag = createFlag("measurement.reset_analytics.persist_time", false, false,
                () -> PersistFlags.isEnabled());
        valueAndCurrencyParamsFlag = createFlag("measurement.validation.value_and_currency_params", true, true,
                () -> ValueCurrencyFlags.isEnabled());
        timeZoneOffsetFlag = createFlag("measurement.sampling.time_zone_offset_enabled", false, false,
                () -> TimeZoneFlags.isEnabled());
        installReferrerCmpLoggingFlag = createFlag("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false, false,
                () -> ReferrerFlags.isEnabled());
        fetchConfigWithAdmobAppIdFlag = createFlag("measurement.fetch_config_with_admob_app_id", true, true,
                () -> ServiceFlagProvider.isTrackingEnabled());
        sessionIdEnabledFlag = createFlag("measurement.client.sessions.session_id_enabled", false, false,
                () -> ConfigFlags.isDebugEnabled());
        sessionNumberEnabledFlag = createFlag("measurement.service.sessions.session_number_enabled", false, false,
                () -> MeasurementFlagProvider.isRemoteEnabled());
        immediateStartForegroundFlag = createFlag("measurement.client.sessions.immediate_start_enabled_foreground", false, false,
                () -> ConfigFlags.isLoggingEnabled());
        backgroundSessionsFlag = createFlag("measurement.client.sessions.background_sessions_enabled", false, false,
                () -> ConfigFlags.isCollectionEnabled());
        removeExpiredSessionPropertiesFlag = createFlag("measurement.client.sessions.remove_expired_session_properties_enabled", false, false,
                () -> ConfigFlags.isValidationEnabled());
        sessionNumberBackfillFlag = createFlag("measurement.service.sessions.session_number_backfill_enabled", false, false,
                () -> MeasurementFlagProvider.isCrashReportingEnabled());
        removeDisabledSessionNumberFlag = createFlag("measurement.service.sessions.remove_disabled_session_number", false, false,
                () -> MeasurementFlagProvider.isLoggingEnabled());
        firebaseGlobalCollectionFlag = createFlag("measurement.collection.firebase_global_collection_flag_enabled", true, true,
                () -> FirebaseCollectionFlags.isEnabled());
        efficientEngagementReportingFlag = createFlag("measurement.collection.efficient_engagement_reporting_enabled", false, false,
                () -> CollectionEngagementFlags.isEnabled());
        redundantEngagementRemovalFlag = createFlag("measurement.collection.redundant_engagement_removal_enabled", false, false,
                () -> CollectionEngagementFlags.isRemovalEnabled());
        personalizedAdsSignalsFlag = createFlag("measurement.personalized_ads_signals_collection_enabled", true, true,
                () -> DualFlagProvider.isSecondEnabled());
        personalizedAdsTranslationFlag = createFlag("measurement.personalized_ads_property_translation_enabled", true, true,
                () -> DualFlagProvider.isFirstEnabled());
        initParamsControlFlag = createFlag("measurement.collection.init_params_control_enabled", true, true,
                () -> TripleFlagProvider.isSecondEnabled());
        disableIsUploaderFlag = createFlag("measurement.upload.disable_is_uploader", true, true,
                () -> UploaderFlags.isEnabled());
        experimentReportingFlag = createFlag("measurement.experiment.enable_experiment_reporting", true, true,
                () -> ExperimentFlags.isEnabled());
        logEventAndBundleV2Flag = createFlag("measurement.collection.log_event_and_bundle_v2", true, true,
                () -> LogBundleFlags.isEnabled());
        nullEmptyEventNameFixFlag = createFlag("measurement.collection.null_empty_event_name_fix", true, true,
                () -> NullEventNameFlagProvider.isEnabled());
        sequenceFiltersFlag = createFlag("measurement.audience.sequence_filters", false, false,
                () -> PairFlagProvider.isFirstEnabled());
        sequenceFiltersTimestampFlag = createFlag("measurement.audience.sequence_filters_bundle_timestamp", false, false,
                () -> PairFlagProvider.isSecondEnabled());
        // This is the only flag registered with a null supplier, which createFlag's @Nullable
        // parameter allows. The Flag receives no override source here, so anything reading this
        // flag gets its value from the Flag itself and the two false defaults.
        qualityChecksumFlag = createFlag("measurement.quality.checksum", false, false, null);
        conditionallyOmitAdmobAppIdFlag = createFlag("measurement.module.collection.conditionally_omit_admob_app_id", true, true,
                () -> AdmobAppIdFlagProvider.isEnabled());
        useDynamite2Flag = createFlag("measurement.sdk.dynamite.use_dynamite2", false, false,
                () -> TripleFlagProvider.isThirdEnabled());
        allowRemoteDynamiteFlag = createFlag("measurement.sdk.dynamite.allow_remote_dynamite", false, false,
                () -> TripleFlagProvider.isFirstEnabled());
        validateParamNamesFlag = createFlag("measurement.sdk.collection.validate_param_names_alphabetical", false, false,
                () -> ParamNameFlagProvider.isEnabled());
        eventSafelistFlag = createFlag("measurement.collection.event_safelist", false, false,
                () -> DynamiteFlagProvider.isEnabled());
        // The four QuadFlagProvider accessors are spread over four flags in the order first,
        // third, second, fourth. Each field is tied to a specific accessor, not to its position in
        // this block.
        scopedFiltersV27Flag = createFlag("measurement.service.audience.scoped_filters_v27", false, false,
                () -> QuadFlagProvider.isFirstEnabled());
        sessionScopedEventAggregatesFlag = createFlag("measurement.service.audience.session_scoped_event_aggregates", false, false,
                () -> QuadFlagProvider.isThirdEnabled());
        sessionScopedUserEngagementFlag = createFlag("measurement.service.audience.session_scoped_user_engagement", false, false,
                () -> QuadFlagProvider.isSecondEnabled());
        removeDisabledSessionScopedEngagementFlag = createFlag("measurement.service.audience.remove_disabled_session_scoped_user_engagement", false, false,
                () -> QuadFlagProvider.isFourthEnabled());
        retrieveDeeplinkFromBowFlag = createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow", false, false,
                () -> DeeplinkFlags.isEnabled());
        eventOrderingFixFlag = createFlag("measurement.app_launch.event_ordering_fix", false, false,
                () -> SingleBoolFlagProvider.isEnabled());
        // This flag and the next two read three different DeepLinkFlags accessors. DeepLinkFlags
        // is a separate class from the DeeplinkFlags used for retrieveDeeplinkFromBowFlag just
        // above, and the import list brings in both.
        lastDeepLinkReferrerFlag = createFlag("measurement.sdk.collection.last_deep_link_referrer", false, false,
                () -> DeepLinkFlags.isEnabled());
        lastDeepLinkReferrerCampaignFlag = createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign", false, false,
                () -> DeepLinkFlags.isCampaignEnabled());
        lastGclidFromReferrerFlag = createFlag("measurement.sdk.collection.last_gclid_from_referrer", false, false,
                () -> DeepLinkFlags.isGclidEnabled());
        fileLockStateCheckFlag = createFlag("measurement.upload.file_lock_state_check", false, false,
                () -> FileLockFlags.isEnabled());
    }

    // Always reports false; the source check has no effect on the result.
    public static boolean hasFlagSource() {
        if (flagSource != null) {
        }
        return false;
    }

    @VisibleForTesting
    public static <V> Flag<V> createFlag(@Nullable String flagName, @Nullable V defaultValue, @Nullable V testDefaultValue, @Nullable ValueSupplier<V> valueSupplier) {
        // Passes the caller's name, both defaults and the supplier straight through, with null as
        // the fifth constructor argument. No argument is checked or copied before construction.
        Flag<V> flag = new Flag<>(flagName, defaultValue, testDefaultValue, valueSupplier, null);
        // Appends without a duplicate check, so calling createFlag twice with one name yields two
        // distinct Flag objects in the list. Only allFlags is updated here, not allFlagSet.
        allFlags.add(flag);
        return flag;
    }

    /**
     * Replaces any previous host. Passing null makes later logFlagException calls return at once.
     * The field is volatile, so the new value is visible to other threads without extra locking.
     */
    public static void setMeasurementHost(MeasurementHost host) {
        measurementHost = host;
    }

    /**
     * Stores the source in a plain static field with no synchronization. Because hasFlagSource
     * ignores the value when forming its result, changing the source does not alter the branch
     * taken by the logTag or config cache suppliers.
     */
    public static void setFlagSource(FlagSource source) {
        flagSource = source;
    }

    /**
     * Lazily filled cache of the availability check in logFlagException. It starts null, meaning
     * not yet checked, and holds TRUE or FALSE once computed. Being a public static, tests can
     * preset it to force either branch without touching ApiAvailability.
     */
    @VisibleForTesting
    public static Boolean playDeviceCache = null;

    /**
     * Logs a flag read exception only when a host is installed and the device passed the
     * availability check. In every other case the exception is dropped without any record.
     */
    @VisibleForTesting
    public static void logFlagException(Exception exception) {
        // Without a host there is no Context for the availability check and no logger, so the
        // method exits before touching playDeviceCache. The cache therefore stays null until a
        // call arrives with a host set.
        if (measurementHost == null) {
            return;
        }
        Context context = measurementHost.getContext();
        // The check runs at most once per cached result. After the first call with a host, every
        // later call reuses the stored Boolean, even if the host or context changes.
        if (playDeviceCache == null) {
            // A result code of 0 is stored as TRUE and any other code as FALSE. For instance, a
            // nonzero code caches FALSE, and from then on no exception is logged for the life of
            // the process unless the field is reset.
            playDeviceCache = ApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0;
        }
        // Auto-unboxing here is safe because the branch above guarantees a non-null value. Setting
        // the field back to null between these lines on another thread would throw a
        // NullPointerException.
        if (playDeviceCache) {
            measurementHost.getLogger().getErrorLogger().log("Got Exception on PhenotypeFlag.get on Play device", exception);
        }
    }

    /**
     * Works only from the Context it is given and touches none of the static state, so it can be
     * called before any host or source is installed.
     */
    public static Map<String, String> loadFlagValues(Context context) {
        // Uses the same URI string as uriCache, so the map read here covers the same namespace as
        // the registered flags.
        FlagResolver resolver = FlagResolver.create(context.getContentResolver(), FlagUri.of("com.google.android.gms.measurement"));
        // A null resolver makes this method return an immutable empty map rather than null.
        // Callers can iterate the result without a null check, but must not try to add to it in
        // that case.
        if (resolver == null) {
            return Collections.emptyMap();
        }
        return resolver.getFlags();
    }

    /**
     * Returns the live synchronized list itself as a raw List, not a copy. Later createFlag calls
     * show up in it. Per Collections.synchronizedList, a caller iterating it must hold the list's
     * own lock to avoid a ConcurrentModificationException from a concurrent add.
     */
    public static List getAllFlags()
    {
        return allFlags;
    }
}
