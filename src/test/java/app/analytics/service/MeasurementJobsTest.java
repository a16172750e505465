/*
 * Drives measurement through AnalyticsManager and checks each stage the data reaches. Events and a
 * user property go to the measurement service, its listener and the engine's event store. Enable,
 * disable and reset change what that store holds, and test flags are read through the engine with
 * a manifest override. A batch encoded by the engine is parsed field by field with WireReader.
 * Uploads go to a local BackendServer, after a delay, when the screen pauses, or fail and are
 * kept. Each test builds a fresh manager through manager() and inspects the service and its engine
 * through the OooOoOO field.
 */
package app.analytics.service;

import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.measurement.flags.AppComponent;
import app.measurement.flags.MeasurementHost;
import app.measurement.flags.StorageManager;
import backend.BackendServer;
import backend.MeasurementApi;

import com.example.chaoyun.AppTestSupport;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Measurement through AnalyticsManager: events and a user property reach the measurement service
 * and its listener; enable, disable and reset; test flags read through the engine; a batch the
 * engine writes parses with WireReader and is uploaded to the backend stand-in, also when the app
 * leaves its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    /**
     * The app id the manager is initialized with. manager() waits until the service reports this
     * same id back, so it also serves as the sign that the service is loaded.
     */
    private static final String APP_ID = "1:42:android:chaoyun";
    private Application app;

    @Before
    public void setUp() {
        // Clears the static AnalyticsManager.instance after the app reset, so every test starts
        // with that field null.
        AppTestSupport.freshApp();
        AnalyticsManager.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** The manager as the app builds it, once the service is loaded. */
    private AnalyticsManager manager() {
        // The manager is usable before the service behind it is loaded. Waiting until getGmpAppId
        // answers APP_ID keeps later calls from running against a service that isn't there yet.
        AnalyticsManager manager = AnalyticsManager.initialize(app, "app", APP_ID, "app", null);
        waitFor("the measurement service", () -> APP_ID.equals(manager.getGmpAppId()));
        return manager;
    }

    private static AppMeasurementDynamiteService service(AnalyticsManager manager) {
        // Casts to the concrete service class so tests can read getLoggedEvents and reach the
        // engine through OooOoOO.
        return (AppMeasurementDynamiteService) AnalyticsManager.getRemoteService(manager);
    }

    /**
     * Event names in logged order, each taken from the bundle's "name" key.
     */
    private static List<String> names(List<Bundle> events) {
        List<String> names = new ArrayList<>();
        for (Bundle event : events) {
            names.add(event.getString("name"));
        }
        return names;
    }

    private static List<String> stored(AppMeasurementDynamiteService service) {
        List<String> names = new ArrayList<>();
        // Reads the engine's stored events through its AppComponent's StorageManager. At most 100
        // are read, which is more than any test here logs.
        for (StorageManager.StoredEvent event : service.OooOoOO.getAppComponent().getStorageManager().peekEvents(100)) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Writes a manifest meta-data value through Robolectric's package manager shadow, which is
     * where the engine finds the upload URL.
     */
    private void setUploadUrl(String url) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("measurement.upload.url", url);
    }

    /**
     * Logs exactly these values, which the tests then compare against. The first event carries
     * item and amount params, the second has null params, and the user property is vip_level =
     * gold.
     */
    private static void logTwoEventsAndAProperty(AnalyticsManager manager) {
        Bundle params = new Bundle();
        params.putString("item", "red_envelope");
        params.putLong("amount", 5L);
        manager.logEventFromApp("app", "open_envelope", params);
        manager.logEventFromApp("app", "send_message", null);
        manager.setUserProperty("app", "vip_level", "gold");
    }

    @Test
    public void eventsAndUserPropertyReachTheServiceAndTheListener() {
        AnalyticsManager manager = manager();
        List<String> heard = new CopyOnWriteArrayList<>();
        manager.registerEventListener((origin, name, params, timestamp) -> heard.add(name));
        logTwoEventsAndAProperty(manager);

        // The user property is read back through the manager, not from the service.
        Map<String, Object> properties = manager.getUserProperties(null, null, false);
        assertEquals("gold", properties.get("vip_level"));
        List<Bundle> events = service(manager).getLoggedEvents();
        assertEquals(List.of("open_envelope", "send_message"), names(events));
        // A logged event nests its parameters in a "params" bundle, and the long amount keeps its
        // type.
        assertEquals(5L, events.get(0).getBundle("params").getLong("amount"));
        // The event listener heard both events in logging order.
        assertEquals(List.of("open_envelope", "send_message"), heard);
    }

    @Test
    public void interceptorAppInstanceIdAndCurrentScreenAreAnswered() {
        AnalyticsManager manager = manager();
        List<String> intercepted = new CopyOnWriteArrayList<>();
        // The interceptor registered here hears only open_envelope. The event logged with an
        // explicit time (1000L) does not reach it, as the last assertion shows.
        manager.registerListener((origin, name, params, timestamp) -> intercepted.add(name));
        manager.logEventFromApp("app", "open_envelope", null);
        manager.logEventAtTime("app", "at_time", null, 1000L);
        // A real, set-up Activity is used; the screen class is then reported by its simple class
        // name, "Activity".
        manager.setCurrentScreen(Robolectric.buildActivity(Activity.class).setup().get(), "wallet", null);

        waitFor("the current screen", () -> "wallet".equals(manager.getCurrentScreenName()));
        assertEquals("Activity", manager.getCurrentScreenClass());
        String id = manager.fetchAppId();
        // The app instance id is 32 characters long. The session id is cached asynchronously, so
        // the test waits for it to match.
        assertEquals(32, id.length());
        waitFor("the cached app instance id", () -> id.equals(manager.getLastSessionId()));
        assertEquals(List.of("open_envelope"), intercepted);
    }

    @Test
    public void disabledMeasurementDropsEventsAndResetForgetsThem() {
        AnalyticsManager manager = manager();
        AppMeasurementDynamiteService service = service(manager);
        // Between disabling and re-enabling, the logged event is dropped. Neither the service log
        // nor the engine store ever shows while_disabled.
        manager.setMeasurementEnabled(false);
        manager.logEventFromApp("app", "while_disabled", null);
        manager.setMeasurementEnabled(true);
        manager.logEventFromApp("app", "after_enabling", null);
        waitFor("the engine's store", () -> stored(service).contains("after_enabling"));
        assertEquals(List.of("after_enabling"), names(service.getLoggedEvents()));
        assertEquals(List.of("after_enabling"), stored(service));

        manager.resetData();
        // Reset empties both the engine store and the service's log, but measurement stays enabled
        // afterwards.
        waitFor("the reset", () -> stored(service).isEmpty() && service.getLoggedEvents().isEmpty());
        assertTrue(service.OooOoOO.isEnabled());
    }

    @Test
    public void testFlagsAreReadThroughTheEngineAndTheManifestSettingWins() {
        AnalyticsManager manager = manager();
        // Each flag index has its own default and type: index 3 gives the int -2, 1 gives the long
        // -1L and 0 gives the string "---".
        assertEquals(-2, manager.getTestFlag(3));
        assertEquals(-1L, manager.getTestFlag(1));
        assertEquals("---", manager.getTestFlag(0));
        // Writing the string "7" into the manifest meta-data makes the index 3 flag read as the
        // int 7, so the manifest value wins over the default.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("measurement.test.int_flag", "7");
        assertEquals(7, manager.getTestFlag(3));
    }

    @Test
    public void wireReaderParsesTheBatchTheEngineWrites() throws Exception {
        // Builds the engine host directly, with no manager, and stores one event to encode.
        MeasurementHost host = new MeasurementHost(app, APP_ID);
        StorageManager storage = host.getAppComponent().getStorageManager();
        storage.addEvent("app", "open_envelope", new Bundle(), 1000L);
        // Encodes the stored events and user properties with instance id "instance-1" and time
        // 2000L. The result is read below in protobuf wire format.
        byte[] batch = host.getAppComponent().getEventRecorder().encodeBatch(APP_ID, "instance-1",
                storage.peekEvents(10), storage.getUserProperties(), 2000L);

        FlagSupplier holder = new FlagSupplier();
        // The first varint is a tag, field number << 3 | wire type: field 1, length-delimited (1
        // << 3 | 2 = 10).
        int pos = WireReader.readVarint32(batch, 0, holder);
        assertEquals(1 << 3 | 2, holder.intValue);
        // The next varint is the length of that outer message. end marks where its fields stop.
        pos = WireReader.readVarint32(batch, pos, holder);
        int end = pos + holder.intValue;
        List<String> texts = new ArrayList<>();
        while (pos < end) {
            pos = WireReader.readVarint32(batch, pos, holder);
            int tag = holder.intValue;
            // Fields 5 and 6 are plain strings and are collected in the order they are encoded.
            if (tag >>> 3 == 5 || tag >>> 3 == 6) {
                pos = WireReader.readString(batch, pos, holder);
                texts.add((String) holder.objectValue);
            } else if (tag >>> 3 == 2) {
                pos = WireReader.readVarint32(batch, pos, holder);
                int eventEnd = pos + holder.intValue;
                pos = WireReader.readVarint32(batch, pos, holder);
                assertEquals(2 << 3 | 2, holder.intValue);
                pos = WireReader.readString(batch, pos, holder);
                texts.add((String) holder.objectValue);
                pos = eventEnd;
            } else {
                // Any other field is skipped according to its wire type, bounded by end.
                pos = WireReader.skipField(tag, batch, pos, end, holder);
            }
        }
        // The event comes before fields 5 and 6 in the encoding, which fixes this order: name, app
        // id, then instance id.
        assertEquals(List.of("open_envelope", APP_ID, "instance-1"), texts);
    }

    @Test
    public void batchUploadReachesTheBackendAndEmptiesTheStore() {
        // Points uploads at the local BackendServer on its fixed port.
        setUploadUrl("http://127.0.0.1:" + BackendServer.PORT + "/measurement/upload");
        AnalyticsManager manager = manager();
        AppMeasurementDynamiteService service = service(manager);
        logTwoEventsAndAProperty(manager);
        // Both events must be in the store before time is advanced, or the upload could run with
        // fewer.
        waitFor("the engine's store", () -> stored(service).size() == 2);

        // Advances the main looper's clock 16 seconds, so that delayed work posted there comes due
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // An upload counts as done only when the backend has a bundle and the store is empty.
        waitFor("the upload", () -> !MeasurementApi.bundles().isEmpty() && stored(service).isEmpty());
        Map<String, Object> bundle = MeasurementApi.bundles().get(0);
        assertEquals(APP_ID, bundle.get("app_id"));
        // The uploaded instance id is the same one fetchAppId gives the app.
        assertEquals(manager.fetchAppId(), bundle.get("app_instance_id"));
        List<?> events = (List<?>) bundle.get("events");
        assertEquals("open_envelope", ((Map<?, ?>) events.get(0)).get("name"));
        // Params arrive nested per event, and amount still parses as the long 5.
        assertEquals(5L, ((Map<?, ?>) ((Map<?, ?>) events.get(0)).get("params")).get("amount"));
        assertEquals("send_message", ((Map<?, ?>) events.get(1)).get("name"));
        assertEquals("gold", ((Map<?, ?>) bundle.get("user_properties")).get("vip_level"));
    }

    @Test
    public void leavingTheScreenUploadsWhatWasLogged() {
        setUploadUrl("http://127.0.0.1:" + BackendServer.PORT + "/measurement/upload");
        AnalyticsManager manager = manager();
        AppMeasurementDynamiteService service = service(manager);
        // setup() brings the activity to resumed, so pausing it below counts as leaving the
        // screen.
        org.robolectric.android.controller.ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        manager.logEventFromApp("app", "open_envelope", null);
        waitFor("the engine's store", () -> stored(service).size() == 1);

        // The looper clock is not advanced here, so only the pause can have triggered this upload.
        screen.pause();
        waitFor("the upload on leaving the screen", () -> !MeasurementApi.bundles().isEmpty() && stored(service).isEmpty());
        assertEquals(1, ((List<?>) MeasurementApi.bundles().get(0).get("events")).size());
    }

    @Test
    public void failedUploadKeepsTheEventsForARetry() throws Exception {
        int port;
        // Binds port 0 to get a free port, then closes the socket on leaving the try block, so
        // nothing listens there and the upload fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        setUploadUrl("http://127.0.0.1:" + port + "/measurement/upload");
        AnalyticsManager manager = manager();
        AppMeasurementDynamiteService service = service(manager);
        manager.logEventFromApp("app", "open_envelope", null);
        waitFor("the engine's store", () -> stored(service).size() == 1);

        AppComponent engine = service.OooOoOO.getAppComponent();
        // Records the upload task's schedule before the attempt. A retry shows as a later
        // scheduledAt once uploading is false again.
        long firstSchedule = engine.getUploadController().task.scheduledAt;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor("the retry", () -> engine.getUploadController().task.scheduledAt > firstSchedule && !engine.uploading);
        // The failed upload left the event in the store and sent nothing to the backend.
        assertEquals(List.of("open_envelope"), stored(service));
        assertTrue(MeasurementApi.bundles().isEmpty());
    }
}
