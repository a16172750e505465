/*
 * Stand-in for the app's backend: the paths the web-view shell posts to (outside-app schemes,
 * platform auth codes, favorites of outside links and of news, the user info without suffix), and
 * a small H5 page that calls the app's JavaScript bridge.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WebApi {

    /** Outside apps a page may open: android_scheme and app_name; empty until set. */
    public static final List<Map<String, String>> SCHEMES = new ArrayList<>();
    /** Auth codes handed out: code to "user_id/platform_num". */
    public static final Map<String, String> AUTH_CODES = new LinkedHashMap<>();
    /** Favorite outside links per user: "platform_num url". */
    public static final Map<String, Set<String>> OUTER_FAVORITES = new LinkedHashMap<>();
    /** Favorite news ids per user. */
    public static final Map<String, Set<String>> NEWS_FAVORITES = new LinkedHashMap<>();

    public static void register(BackendServer server) {
        // A partner's page: titled from the query; its button asks the app (valrabex_app) for an
        // auth code of platform_num, answered through AppSdk.<callback>(callback_name, json).
        server.register("h5/page.html", (form, headers) -> {
            String title = escape(form.getOrDefault("title", "page"));
            String platformNum = escape(form.getOrDefault("platform_num", ""));
            return "<html><head><title>" + title + "</title><script>var AppSdk = {onAppCall: function(name, json) {"
                    + " document.getElementById(name).textContent = json; }};</script></head><body><h1>" + title + "</h1>"
                    + "<button onclick='valrabex_app.test(this.dataset.call)' data-call='{\"event\":\"getAuthCode\","
                    + "\"callback\":\"onAppCall\",\"value\":{\"callback_name\":\"auth\",\"platform_num\":\"" + platformNum
                    + "\"}}'>authorize</button><pre id='auth'></pre></body></html>";
        });
        server.register("api/v161.platform/get_outer_app_scheme.html", (form, headers) -> {
            synchronized (SCHEMES) {
                return BackendServer.ok(Map.of("data", new ArrayList<>(SCHEMES)));
            }
        });
        server.register("api/auth/get_auth_code.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            if (user == null) {
                return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
            }
            String platformNum = form.get("platform_num");
            if (platformNum == null || platformNum.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "platform_num is required");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            synchronized (AUTH_CODES) {
                AUTH_CODES.put(code, user.id + "/" + platformNum);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("auth_code", code);
            answer.put("show_confirm", 0);
            answer.put("platform_name", platformNum);
            answer.put("platform_picture", "");
            return BackendServer.ok(answer);
        });
        server.register("api/outer_favorite/add_one.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            if (user == null) {
                return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
            }
            String url = form.get("url");
            if (url == null || url.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "url is required");
            }
            return BackendServer.ok(Map.of("is_favorite", toggle(OUTER_FAVORITES, user.id, form.get("platform_num") + " " + url)));
        });
        server.register("api/news/news_favorite.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            if (user == null) {
                return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
            }
            String newsId = form.get("news_id");
            if (newsId == null || newsId.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "news_id is required");
            }
            return BackendServer.ok(Map.of("is_favorite", toggle(NEWS_FAVORITES, user.id, newsId)));
        });
        server.register("api/user/get_user_info", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            return user == null ? BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in") : BackendServer.ok(StartApi.userInfo(user));
        });
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Adds key to the user's set, or removes it when present; 1 when it is in the set now. */
    static int toggle(Map<String, Set<String>> sets, String userId, String key) {
        synchronized (sets) {
            Set<String> set = sets.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            if (set.remove(key)) {
                return 0;
            }
            set.add(key);
            return 1;
        }
    }
}
