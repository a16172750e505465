package analytics.device;

import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import backend.AdsApi;
import backend.BackendServer;

/** The face SDK's event analytics: start the stat service, log a key-value event, upload the batch. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer.start();
        AdsApi.clear();
        // The app's face page is the task on top, as when the face SDK reports.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.webank.facelight.ui.FaceVerifyActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    @After
    public void tearDown() {
        LogSwitch.setServiceEnabled(false);
    }

    @Test
    public void eventOfAStartedServiceReachesTheBackend() {
        // The SDK that hosts the analytics switches the service on before starting it.
        LogSwitch.setServiceEnabled(true);
        assertTrue(Analytics.checkStatus(app, "WBA-1", "release"));
        Properties properties = new Properties();
        properties.setProperty("step", "2");
        // As the face page reports a timeout.
        Analytics.reportEvent(app, "light_facepage_exit_timeout", "timeout", properties);
        waitFor("analytics batch", () -> !AdsApi.ANALYTICS_EVENTS.isEmpty());
        Map<String, Object> event = AdsApi.ANALYTICS_EVENTS.get(0);
        assertEquals("light_facepage_exit_timeout", event.get("eventName"));
        assertEquals("timeout", event.get("eventValue"));
        assertEquals("WBA-1", event.get("appKey"));
        assertEquals(Map.of("step", "2"), event.get("properties"));

        // Starting again in the same process keeps the life, so its event sequence goes on.
        assertTrue(Analytics.checkStatus(app, "WBA-1", "release"));
        Analytics.reportEvent(app, "light_facepage_exit_timeout", "again", null);
        waitFor("second event", () -> AdsApi.ANALYTICS_EVENTS.size() == 2);
        assertEquals(Integer.parseInt((String) event.get("sequence")) + 1,
                Integer.parseInt((String) AdsApi.ANALYTICS_EVENTS.get(1).get("sequence")));
    }

    @Test
    public void switchedOffServiceNeitherStartsNorSends() {
        LogSwitch.setServiceEnabled(false);
        assertFalse(Analytics.checkStatus(app, "WBA-1", "release"));
        Analytics.reportEvent(app, "light_facepage_exit_timeout", "timeout", null);
        assertTrue(AdsApi.ANALYTICS_EVENTS.isEmpty());
    }
}
