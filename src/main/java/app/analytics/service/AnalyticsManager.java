/*
 * Acts as a process-wide singleton front end for a measurement service. Most operations are
 * wrapped in a ServiceTask and queued on a single-worker executor, so they run one at a time in
 * the order they were submitted. Operations that return data pass the result through a
 * BundleResultHolder. The caller waits on it with a timeout set per method, then falls back to a
 * default such as null, 25, an empty list or map, or a locally generated id. The constructor uses
 * the supplied ids and whether the Firebase Analytics class is present to decide if collection
 * starts disabled; otherwise it queues an InitTask and registers lifecycle callbacks that forward
 * activity events to the same queue. The static flag methods read startup flags once per process,
 * under the class lock, from manifest metadata, shared preferences and a system property.
 */
package app.analytics.service;

import app.lifecycle.internal.ServiceLocator;
import lib.play.services.core.common.util.Clock;
import lib.play.services.core.common.util.DefaultClock;
import app.common.rpc.Preconditions;
import app.permission.PermissionCheckerHolder;
import app.measurement.flags.EventCallback;
import app.measurement.flags.EventListener;
import app.measurement.sdk.EventDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalyticsManager { 
	/**
	 * Cached reading of the measurement.dynamite.enabled system property: TRUE or FALSE only for
	 * those exact strings, null for any other value or when the lookup failed, in which case
	 * useDynamiteApiFlag decides.
	 */
	public static Boolean systemPropertyFlag;
    /**
     * Null until loadFlags runs. Once loadFlags returns normally, it holds the stored preference
     * or FALSE.
     */
    public static Boolean useDynamiteApiFlag;
	/**
	 * Guards the system property lookup so it is attempted at most once per process.
	 */
	public static boolean systemPropertyChecked;
    public static Boolean allowRemoteDynamiteFlag;

    @VisibleForTesting
	public static String useDynamiteApiKey           = "use_dynamite_api";
    @VisibleForTesting    
	public static String allowRemoteDynamiteKey      = "allow_remote_dynamite";

    public static boolean dynamiteLoaded     = false;
    public static boolean remoteLoaded       = false;

    /**
     * Volatile so the unlocked null check in initialize sees a fully constructed instance.
     */
    public static volatile AnalyticsManager instance;
    public IMeasurementService remoteService;
    public final Clock clock;
    /**
     * Touched only by the fallback path of generateEventId, when the service returned no id in
     * time.
     */
    public int eventCounter;
    public final ExecutorService executor;
    public final String origin;
    public final EventDispatcher eventDispatcher;
    /**
     * Pairs each registered EventListener with the adapter created for it; queued tasks reach the
     * list through the static accessors below.
     */
    public List<Pair<EventListener, EventListenerAdapter>> pendingListeners = new java.util.ArrayList<>();
    /**
     * Checked by every ServiceTask before it runs. handleFailure can set it but never clears it.
     */
    public boolean disabled;
    /**
     * Null when disabled for a missing Firebase Analytics class, "fa" when the ids fail
     * isOriginValid, otherwise the appId passed in.
     */
    public String gmpAppId;

    /**
     * Forwards every activity lifecycle event to the task queue without blocking, except the
     * save-state callback.
     */
    public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final AnalyticsManager manager = AnalyticsManager.this;

    	@Override
        public final void onActivityStarted(Activity activity) {    		
        	submitTask(AnalyticsManager.this, new ActivityStartedCall(this, activity));
        }

        @Override
        public final void onActivityStopped(Activity activity) {    		
            submitTask(AnalyticsManager.this, new ActivityStoppedCall(this, activity));
        }

        @Override
        public final void onActivityPaused(Activity activity) {    		
            submitTask(AnalyticsManager.this, new ActivityPausedCall(this, activity));
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {    		
            submitTask(AnalyticsManager.this, new ActivityDestroyedCall(this, activity));
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {    		
            // Blocks the calling (main) thread for at most 50 ms; if the queued task has not
            // produced a bundle by then, outState is left unchanged.
            final BundleResultHolder bundleHolder = new BundleResultHolder();
            submitTask(AnalyticsManager.this, new ActivitySaveStateCall(this, activity, bundleHolder));
            Bundle bundle = bundleHolder.awaitBundle(50L);
            if (bundle != null)
                outState.putAll(bundle);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {    		
            submitTask(AnalyticsManager.this, new ActivityCreatedCall(this, activity, savedInstanceState));
        }

        @Override
        public final void onActivityResumed(Activity activity) {    		
            submitTask(AnalyticsManager.this, new ActivityResumedCall(this, activity));
        }
    }

    /**
     * Bridges an EventListener to EventHandlerStub. Two adapters wrapping the same listener object
     * report the same id, because id uses the listener's identity hash.
     */
    public static final class EventListenerAdapter extends EventHandlerStub {
    	public final EventListener eventListener;

        public EventListenerAdapter(EventListener eventListener) {
            this.eventListener = eventListener;
        }

        @Override
        public final void onEvent(String latestEventName, String majorEventId, Bundle tagMapBundle, long timestamp) {
        	eventListener.onEvent(latestEventName, majorEventId, tagMapBundle, timestamp);
        }

        @Override
        public final int id() {
        	return System.identityHashCode(eventListener);
        }
    }

    /**
     * Same bridging as EventListenerAdapter, but for an EventCallback, whose interceptEvent
     * receives each event.
     */
    public static final class AnalyticsEventAdapter extends EventHandlerStub {
    	public final EventCallback callback;
        public AnalyticsEventAdapter(EventCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onEvent(String latestEventName, String majorEventId, Bundle tagMapBundle, long timestamp) {
            callback.interceptEvent(latestEventName, majorEventId, tagMapBundle, timestamp);
        }

        @Override
        public final int id() {
        	return System.identityHashCode(callback);
        }
    }

    /**
     * Base for every queued operation. Both timestamps are taken in the constructor, so they
     * record when the caller submitted the task, not when the executor runs it.
     */
    public abstract class ServiceTask implements Runnable {
        public final long defaultTimestamp;
        public final long timestamp;
    	public final boolean logFailure;

        public ServiceTask() {
            this(true);
        }
        
        /**
         * logFailure becomes the logError argument of reportFailure; the fatal argument is always
         * false there, so an exception from execute alone never disables the manager.
         */
        public ServiceTask(boolean logFailure) {
            this.defaultTimestamp = clock.currentTimeMillis();
            this.timestamp = clock.elapsedRealtime();
            this.logFailure = logFailure;
        }

        public abstract void execute() throws RemoteException;

        public void onFailure() {}

        @Override
        public void run() {
            // Once the manager is disabled, queued tasks do no work and only run their onFailure
            // hook.
            if (disabled) {
                onFailure();
                return;
            }
            try {
            	execute();
            }
            catch (Exception exception) {
                // Any exception is treated as non-fatal. onFailure then runs exactly as in the
                // disabled case.
                reportFailure(AnalyticsManager.this, exception, false, logFailure);
                onFailure();
            }
        }
    }

    /**
     * Example with all-null arguments, as getInstance passes: origin becomes "FA". If the service
     * is available and Firebase Analytics is absent, the manager stops at the early return.
     * Otherwise gmpAppId becomes "fa", the manager stays enabled because appId is null, and
     * InitTask is queued.
     */
    public AnalyticsManager(
    		Context context,
    		String origin,
    		String appId,
    		String appOrigin,
            Bundle params) {

        if (origin != null && isOriginValid(appId, appOrigin)) {
            this.origin = origin;
        }
        else {
            this.origin = "FA";
        }
        this.clock = DefaultClock.getInstance();
        // Core size 0, maximum 1 and an unbounded queue give at most one worker thread. Tasks
        // therefore run strictly in FIFO order, and an idle worker exits after 30 seconds.
        this.executor = new ThreadPoolExecutor(
        		0, 
        		1,
                30L, 
                TimeUnit.SECONDS, 
                new LinkedBlockingQueue());
        this.eventDispatcher = new EventDispatcher(this);

        // Collection stays disabled when the service is available but Firebase Analytics is missing
        if (isServiceAvailable(context) && !isFirebaseAnalyticsPresent()) {
            // This return comes before InitTask and the lifecycle callbacks, so neither is set up.
            gmpAppId = null;
            disabled = true;
            return;
        }

        if (!isOriginValid(appId, appOrigin)) {
            gmpAppId = "fa";
            // When both ids are given but still fail isOriginValid (for instance, because the
            // Firebase Analytics class is present), the manager starts disabled. When either is
            // missing, setup continues with "fa".
            if ((appId != null) && (appOrigin != null)) {
                disabled = true;
                return;
            }
            int mismatch = (appId == null ? 1 : 0) ^ (appOrigin == null ? 1 : 0);
        }
        else {
            gmpAppId = appId;
        }
        
    	// Queued before the lifecycle callbacks are registered, so InitTask runs ahead of any task
    	// they or later API calls submit.
    	execute(new InitTask(this, appId, appOrigin, context, params));
        
    	// getApplicationContext may return null; in that case, no activity events are forwarded.
    	Application application = (Application) context.getApplicationContext();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    private void execute(ServiceTask serviceTask) {
        executor.execute(serviceTask);
    }

    /**
     * Static entry point that lets inner classes and tasks enqueue on a given manager.
     */
    public static void submitTask(AnalyticsManager manager, ServiceTask serviceTask) {
        manager.execute(serviceTask);
    }

    private void logEventInternal(String appId, String name, Bundle params, boolean fromApp, boolean interceptable, Long timestamp) { 
    	execute(new LogEventCall(this, timestamp, appId, name, params, fromApp, interceptable));
    }

    /**
     * A fatal failure sets disabled permanently and logs nothing. A non-fatal one is logged at
     * level 5 only when logError is true, through a task queued behind the current work.
     */
    private void handleFailure(Exception exception, boolean fatal, boolean logError) {
        disabled |= fatal;
        if (fatal) {
            return;
        }
        if (logError) {
            logLoggerMessage(5, "Error with data collection. Data lost.", exception, null, null);
        }
    }

    public static void reportFailure(AnalyticsManager manager, Exception exception, boolean fatal, boolean logError) {
        manager.handleFailure(exception, fatal, logError);
    }

    /**
     * clearUserProperty passes a null origin with fromApp false. setUserProperty passes its three
     * arguments, in order, as origin, name and value with fromApp true.
     */
    private void setUserPropertyInternal(String origin, String name, Object value, boolean fromApp) {
    	execute(new SetUserPropertyCall(this, origin, name, value, fromApp));
    }

    public static Boolean getAllowRemoteFlag() {
        return allowRemoteDynamiteFlag;
    }

    public static int fetchRemoteVersion(Context context) {
        return DynamiteModule.OooO00o(context, "com.google.android.gms.measurement.dynamite");
    }

    public static int fetchLocalVersion(Context context) {
        return DynamiteModule.OooO0OO(context, "com.google.android.gms.measurement.dynamite");
    }

    public static int getRemoteVersion(Context context) {
        return fetchRemoteVersion(context);
    }

    public static int getLocalVersion(Context context) {
        return fetchLocalVersion(context);
    }

    /**
     * An IllegalStateException thrown while initializing or querying ServiceLocator counts as "not
     * available" rather than propagating.
     */
    public static boolean isServiceAvailable(Context context) {
    	try {
            ServiceLocator.init(context);
            if (ServiceLocator.getService() != null)
                return true;
        }
    	catch (IllegalStateException e) {}

        return false;
    }

    public static boolean isFirebaseAnalyticsPresent() {
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        }
        catch (ClassNotFoundException e) {
            return false;
        } 
    }

    /**
     * True only when both arguments are non-null and the Firebase Analytics class cannot be found;
     * the constructor calls it as (appId, appOrigin).
     */
    public static boolean isOriginValid(String origin, String appId) {
        if ((appId == null) || (origin == null) || isFirebaseAnalyticsPresent())
            return false;

        return true;
    }

    public static boolean validateOrigin(AnalyticsManager manager, String origin, String appId) {
        return isOriginValid(origin, appId);
    }

    /**
     * Runs its body at most once per process in practice: after any normal completion both flags
     * are non-null, and later calls return at the first check. The manifest switch is checked
     * before preferences, and read errors force both flags to FALSE.
     */
    public static void loadFlags(Context context) {	
    	synchronized (AnalyticsManager.class) {
            try {
                if ((useDynamiteApiFlag != null) && (allowRemoteDynamiteFlag != null)) {
                    return;
                }

                // When the manifest disables startup flags, the stored preferences are neither
                // read nor removed.
                if (readManifestFlag(context, "app_measurement_internal_disable_startup_flags")) {
                    useDynamiteApiFlag = Boolean.FALSE;
                    allowRemoteDynamiteFlag = Boolean.FALSE;
                    return;
                }

                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);

                // A missing key reads as false, so an unset preference behaves like FALSE.
                useDynamiteApiFlag = sharedPreferences.getBoolean(useDynamiteApiKey, false);
                allowRemoteDynamiteFlag = sharedPreferences.getBoolean(allowRemoteDynamiteKey, false);

                SharedPreferences.Editor editor = sharedPreferences.edit();
               
                // apply writes the removal asynchronously. The values just read stay in the static
                // fields for the rest of the process.
                editor.remove(useDynamiteApiKey);
                editor.remove(allowRemoteDynamiteKey);
                editor.apply();
                return;
            }
            catch (NullPointerException | ClassCastException | IllegalStateException e) {
                Log.e("FA", "Exception reading flag from SharedPreferences.", e);
                useDynamiteApiFlag = Boolean.FALSE;
                allowRemoteDynamiteFlag = Boolean.FALSE;
                return;
            }         
    	}
    }

    public static void ensureFlagsLoaded(Context context) {
        loadFlags(context);
    }

    /**
     * Example: a property value of "true" returns true whatever the preferences hold. An unset
     * property returns "" from the lookup, giving null, so the result falls back to
     * useDynamiteApiFlag.
     */
    public static boolean isDynamiteEnabled(Context context) {	
        loadFlags(context);
        synchronized (AnalyticsManager.class) {
        	if (systemPropertyChecked == false) {
        		try {
        			
        			try {
                        // SystemProperties is not public API, so it is called by reflection, with
                        // "" as the default for an unset key.
                        String value = (String)Class.forName("android.os.SystemProperties")
                        		.getMethod("get", new Class[] { String.class, String.class })
                                .invoke(null, "measurement.dynamite.enabled", "");
        
                        if ("true".equals(value)) {
                            systemPropertyFlag = Boolean.TRUE;
                        }
                        else {
                        	if ("false".equals(value)) {
                                systemPropertyFlag = Boolean.FALSE;
                            }
                        	else {
                                systemPropertyFlag = null;  
                            }
                        }
        			}
        			catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        Log.e("FA", "Unable to call SystemProperties.get()", e);
                        systemPropertyFlag = null;
                    }
                } finally {
                    // Set in finally so a failed lookup is not retried on later calls.
                    systemPropertyChecked = true;
                }
            }
        }
        
        Boolean flag = systemPropertyFlag;
        return flag == null ? useDynamiteApiFlag : flag;
    }

    /**
     * key must be non-empty, or checkNotEmpty rejects it. A missing package, null metadata or an
     * absent key all yield false.
     */
    public static boolean readManifestFlag(Context context, @Size(min=1L) String key) {
        Preconditions.checkNotEmpty(key);

        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be populated.
            ApplicationInfo applicationInfo = PermissionCheckerHolder.getInstance(context)
                    .getApplicationInfo(context.getPackageName(), 128);
            
            if ((applicationInfo != null) && (applicationInfo.metaData != null)) {
                return applicationInfo.metaData.getBoolean(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * allowRemote chooses which of the two DynamiteModule loading strategies is passed to load.
     */
    public final IMeasurementService loadRemoteService(Context context, boolean allowRemote) {
        try {
            DynamiteModule module;
            IBinder remoteInterface;
            
            module = DynamiteModule.load(
            		context, 
            		allowRemote
            			? DynamiteModule.OooOOO0 
                        : DynamiteModule.OooOO0_3,
            			"com.google.android.gms.measurement.dynamite");
            
            remoteInterface = module.instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
            
            return MeasurementServiceStub.asInterface(remoteInterface);
        }
        catch (DynamiteModule.LoadingException exception) {
            // A load failure counts as fatal: the manager becomes disabled without logging, and
            // the caller receives null.
            handleFailure(exception, true, false);
        }
        return null;
    }

    public static IMeasurementService setRemoteService(AnalyticsManager measurementManager, IMeasurementService iMeasurementService) {	
    	measurementManager.remoteService = iMeasurementService;
        return iMeasurementService;
    }

    public static IMeasurementService getRemoteService(AnalyticsManager manager) {
        return manager.remoteService;
    }

    /**
     * Replaces the list reference itself and returns it, so callers can assign and use it in one
     * expression.
     */
    public static List setListeners(AnalyticsManager manager, List listeners) {
        manager.pendingListeners = listeners;
        return listeners;
    }

    public static List<Pair<EventListener, EventListenerAdapter>> getPendingListeners(AnalyticsManager manager) {
        return manager.pendingListeners;
    }

    /** Logs how many listeners are registered, when a listener is added twice or was never added. */
    public static void logListenerState(AnalyticsManager manager) {
        Log.w("FA", "OnEventListener already registered or not registered; registered: " + manager.pendingListeners.size());
    }

    public static boolean isDisabled(AnalyticsManager manager) {
        return manager.disabled;
    }

    public static String getOrigin(AnalyticsManager manager) {
        return manager.origin;
    }
    
    /**
     * Queued like every other task, so the message is recorded after all work submitted before it.
     */
    public final void logLoggerMessage(int level, String message, Object data1, Object data2, Object data3) {
    	execute(new LogHealthDataCall(this, false, 5, message, data1, null, null));	
    }

    /**
     * Waits up to 120 seconds for the queued task, which is why it is marked for worker threads
     * only.
     */
    @WorkerThread
    public final String fetchAppId() {    
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new GetAppInstanceIdCall(this, bundleHolder));
        return bundleHolder.getStringValue(120000L);
    }

    /**
     * Waits 500 ms for an id from the service. On timeout it bumps the counter and adds a random
     * long seeded from nanoTime XOR wall-clock time. For example, with counter 0 the result is 1 +
     * nextLong(), which wraps in long arithmetic and can be any long value.
     */
    public final long generateEventId() {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new GenerateEventIdTask(this, bundleHolder));
        
        Long value = BundleResultHolder.extractValue(
        		bundleHolder.awaitBundle(500L), Long.class);
        
        if (value == null) {
            int generatedValue = eventCounter + 1;
            eventCounter = generatedValue;
            return generatedValue + new Random(System.nanoTime() ^ clock.currentTimeMillis()).nextLong();
        }
        
        return value;
    }

    /**
     * Returns the value fixed in the constructor without queuing anything.
     */
    public final String getAppOrigin() {    	
        return gmpAppId;
    }

    public final String getLastSessionId() {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new CachedAppInstanceIdTask(this, bundleHolder));
        // Uses a 50 ms wait, much shorter than the 500 ms used by the neighbouring getters.
        return bundleHolder.getStringValue(50L);
    }

    public final String getGmpAppId() {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
        execute(new GetGmpAppIdCall(this, bundleHolder));
        return bundleHolder.getStringValue(500L);
    }

    public final String getCurrentScreenClass() {       
    	BundleResultHolder bundleHolder = new BundleResultHolder();
        execute(new CurrentScreenClassTask(this, bundleHolder));
        return bundleHolder.getStringValue(500L);
    }

    public final String getCurrentScreenName() {
        BundleResultHolder bundleHolder = new BundleResultHolder();
        execute(new CurrentScreenNameTask(this, bundleHolder));
        return bundleHolder.getStringValue(500L);
    }

    public final void logAppEvent(@NonNull String name, Bundle params) {
        logEventInternal(null, name, params, false, true, null);
    }

    public final void logEventAtTime(String appId, String name, Bundle params, long timestamp) {
        logEventInternal(appId, name, params, true, false, timestamp);
    }

    public final void logEventFromApp(String appId, String name, Bundle params) {
        logEventInternal(appId, name, params, true, true, null);
    }

    public final void logEvent(String appId, String name, Bundle params) {
    	execute(new LogAppEventTask(this, appId, name, params));
    }

    public final void setSessionId(String id) {
    	execute(new SetSessionIdTask(this, id));
    }

    /**
     * Waits up to 10 seconds. If no Integer arrives in that time, it returns 25.
     */
    public final int getMaxUserProperties(String origin) {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new MaxUserPropertiesTask(this, origin, bundleHolder));
    	
    	Integer value = BundleResultHolder.extractValue(
    			bundleHolder.awaitBundle(1000L * 10), Integer.class);
        
        return value == null ? 25 : value.intValue();
    }

    public final void registerListener(EventCallback callback) {
    	execute(new SetEventInterceptorTask(this, callback));
    }

    public final void unregisterEventListener(EventListener listener) {
        // Rejects null on the caller's thread, before anything is queued.
        Preconditions.checkNotNull(listener);
        
    	execute(new UnregisterListenerCall(this, listener));
    }

    public final void registerEventListener(EventListener listener) {
        Preconditions.checkNotNull(listener);
        
        execute(new RegisterListenerCall(this, listener));
    }

    public final List<Bundle> getConditionalUserProperties(String propertyName, String eventName) {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new GetConditionalUserPropertiesTask(this, propertyName, eventName, bundleHolder));
    	// Waits 5 seconds. A timeout or a missing value yields an empty immutable list.
    	List<Bundle> value = BundleResultHolder.extractValue(
    			bundleHolder.awaitBundle(1000L * 5), List.class);	
        
        return value == null ? Collections.emptyList() : value;
    }

    public final Map<String, Object> getUserProperties(String appId, String appOrigin, boolean includeInternal) {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
        execute(new GetUserPropertiesCall(this, appId, appOrigin, includeInternal, bundleHolder));
        Bundle bundle = bundleHolder.awaitBundle(1000L * 5);
        // A timed-out or empty result gives an immutable empty map rather than null.
        if ((bundle == null) || (bundle.size() == 0))
            return Collections.emptyMap();
        
        Map<String, Object> userProperties = new HashMap<>(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied; entries of any other type are
            // dropped.
            if (((value instanceof Double)) || 
            	((value instanceof Long)) || 
            	((value instanceof String)))
                userProperties.put(key, value);
        }
        
        return userProperties;
    }

    public final void clearUserProperty(String name, String value) {
    	setUserPropertyInternal(null, name, value, false);
    }

    public final void setConditionalUserProperty(Bundle data) {
        execute(new SetConditionalPropertyCall(this, data));
    }

    public final Bundle performAction(Bundle data, boolean waitForResult) {
    	BundleResultHolder bundleHolder = new BundleResultHolder();
    	execute(new PerformActionCall(this, data, bundleHolder));
    	
        // The task is always queued. With waitForResult false, the method returns null at once
        // without waiting.
        return waitForResult ? bundleHolder.awaitBundle(1000L * 5) : null;
    }

    public final void setSessionTimeout(long timeout) {
    	execute(new SetSessionTimeoutTask(this, timeout));
    }

    public final void setMeasurementEnabled(boolean enable) {
    	execute(new SetMeasurementEnabledTask(this, enable));
    }

    public final void originName(String name) {
    	execute(new AdExposureRunnable(this, name));
    }

    public final void setUserProperty(String name, String value, Object valueObj) {
    	setUserPropertyInternal(name, value, valueObj, true);
    }

    public final void setCurrentScreen(Activity activity, String screen, String clazz) {
        execute(new SetCurrentScreenTask(this, activity, screen, clazz));
    }
    
    public final void setMinimumSessionDuration(long duration) {
    	execute(new SetMinimumSessionDurationTask(this, duration));
    }

    public final void setConsentSource(String consentSource) {
        execute(new SetConsentSourceTask(this, consentSource));
    }

    public final void setDataCollectionEnabled(boolean enable) {
    	execute(new SetDataCollectionCall(this, enable));
    }

    public final void resetData() {
    	execute(new ResetDataTask(this));
    }

    public final Object getTestFlag(int flag) {
        BundleResultHolder bundleHolder = new BundleResultHolder();
        execute(new GetTestFlagCall(this, bundleHolder, flag));
        // Waits up to 15 seconds; the flag value comes back untyped.
        return BundleResultHolder.extractValue(bundleHolder.awaitBundle(15000L), Object.class);
    }

    public final EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Passes only nulls. If an instance already exists, it is returned unchanged.
     */
    public static AnalyticsManager getInstance(@NonNull Context context) {
        return initialize(context, null, null, null, null);
    }

    /**
     * Uses double-checked locking: only the first call that finds no instance constructs one, and
     * the arguments of every later call are ignored. context is still checked for null on every
     * call.
     */
    public static AnalyticsManager initialize(
    		Context context, 
    		String origin, 
    		String appId, 
    		String appOrigin,
            Bundle params) {

        Preconditions.checkNotNull(context);
        if (instance == null) {            
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager(context, origin, appId, appOrigin, params);
                }
            }   
        }

        return instance;
    }
}
