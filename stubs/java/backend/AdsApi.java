/*
 * Stand-in for the app's backend: the ad and analytics logs. The web view posts its ad-open and
 * ad-error logs (the live screen its error log) to full log-server URLs, which the app's presenter
 * puts after HOST, so they arrive here under those paths; the WeBank analytics uploads its event batches (a JSON list) to
 * HOST + rcrm-codcs/mob-data-collect, to which its HTTP client adds a slash. Each log is kept in
 * memory, newest last.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdsApi {

    public static final String AD_OPEN_PATH = "https://log.app.example/api/message/ad_open.html";
    public static final String AD_ERROR_PATH = "https://log.app.example/api/message/post_errmsg.html";
    /** The live screen posts its errors (tag "live") to another log server, with the same fields. */
    public static final String LIVE_ERROR_PATH = "https://log.service.example/api/message/post_errmsg.html";
    public static final String ANALYTICS_PATH = "rcrm-codcs/mob-data-collect/";

    /** Ad-open logs (user id, tag), ad-error logs (content, tag, app name) and analytics events. */
    public static final List<Map<String, String>> AD_OPEN_LOGS = new ArrayList<>();
    public static final List<Map<String, String>> AD_ERROR_LOGS = new ArrayList<>();
    public static final List<Map<String, Object>> ANALYTICS_EVENTS = new ArrayList<>();

    private static final Gson GSON = new Gson();

    public static void register(BackendServer server) {
        server.register(AD_OPEN_PATH, (form, headers) -> {
            if (!form.containsKey("tag")) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "tag is required");
            }
            State.User user = State.get().userOf(headers);
            Map<String, String> log = new LinkedHashMap<>();
            log.put("user_id", user == null ? "" : user.id);
            log.put("tag", form.get("tag"));
            return keep(AD_OPEN_LOGS, log);
        });
        BackendServer.Handler errorLog = (form, headers) -> {
            String content = form.get("content");
            if (content == null || content.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "content is required");
            }
            Map<String, String> log = new LinkedHashMap<>();
            log.put("content", content);
            log.put("tag", form.getOrDefault("tag", ""));
            log.put("app_name", form.getOrDefault("app_name", ""));
            return keep(AD_ERROR_LOGS, log);
        };
        server.register(AD_ERROR_PATH, errorLog);
        server.register(LIVE_ERROR_PATH, errorLog);
        // The batch is a JSON array body: the server hands it over whole as the field "json".
        server.register(ANALYTICS_PATH, (form, headers) -> {
            List<Map<String, Object>> events;
            try {
                events = GSON.fromJson(form.get("json"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (JsonParseException e) {
                events = null;
            }
            if (events == null || events.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no events in the batch");
            }
            synchronized (ANALYTICS_EVENTS) {
                ANALYTICS_EVENTS.addAll(events);
            }
            return BackendServer.ok(Map.of("count", events.size()));
        });
    }

    private static <T> String keep(List<T> logs, T log) {
        synchronized (logs) {
            logs.add(log);
        }
        return BackendServer.ok(Map.of());
    }

    /** Forgets every log (tests start from none). */
    public static void clear() {
        synchronized (AD_OPEN_LOGS) {
            AD_OPEN_LOGS.clear();
        }
        synchronized (AD_ERROR_LOGS) {
            AD_ERROR_LOGS.clear();
        }
        synchronized (ANALYTICS_EVENTS) {
            ANALYTICS_EVENTS.clear();
        }
    }
}
