/*
 * Stand-in for the app's backend: the paths the web-view shell posts to (outside-app schemes,
 * platform auth codes, favorites of outside links and of news, the user info without suffix, the
 * red envelopes news authors put on their articles for readers, the video of an ad, complaints
 * about a page or a friend), and a small H5 page that calls the app's JavaScript bridge.
 */
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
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
    /** Red envelopes on news articles, by news id. */
    public static final Map<String, NewsEnvelope> NEWS_ENVELOPES = new LinkedHashMap<>();
    /** The app's own ad videos: ad id to the video's url; empty until set. */
    public static final Map<String, String> AD_VIDEOS = new LinkedHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The red envelope an author puts on a news article: qty shares of amount (yuan) for readers
     * who read it long enough; type 1 gives random shares, 0 equal ones.
     */
    public static class NewsEnvelope {
        public final String authorId;
        public final int qty;
        public final double amount;
        public final int type;
        public final String remark;
        /** Reader id -> {money, time} in the order they opened it. */
        final Map<String, String[]> opened = new LinkedHashMap<>();

        public NewsEnvelope(String authorId, int qty, double amount, int type, String remark) {
            this.authorId = authorId;
            this.qty = qty;
            this.amount = amount;
            this.type = type;
            this.remark = remark;
        }

        /** The reader's share: random or equal out of what is left, the last reader takes the rest. */
        synchronized double take(String readerId) {
            double left = amount;
            for (String[] share : opened.values()) {
                left -= Double.parseDouble(share[0]);
            }
            int sharesLeft = qty - opened.size();
            double money = sharesLeft == 1 ? left : type == 1
                    ? Math.max(0.01, Math.floor(RANDOM.nextDouble() * 2 * left / sharesLeft * 100) / 100)
                    : Math.floor(left / sharesLeft * 100) / 100;
            // Each reader after this one still gets at least 0.01.
            money = Math.round(Math.min(money, left - 0.01 * (sharesLeft - 1)) * 100) / 100.0;
            opened.put(readerId, new String[]{String.format(Locale.US, "%.2f", money),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())});
            return money;
        }
    }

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
        // The article's envelope as the reader sees it: what to show next (detail_info for its
        // author, already_open, no_hb when all shares are gone, else open_hb) and who opened it.
        server.register("api/v180.news/get_adver_redpackage_info.html", MoneyApi.signedIn((user, form) -> {
            NewsEnvelope envelope = NEWS_ENVELOPES.get(form.getOrDefault("news_id", ""));
            if (envelope == null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "this news has no red envelope");
            }
            synchronized (envelope) {
                State.User author = State.get().usersById.get(envelope.authorId);
                String[] mine = envelope.opened.get(user.id);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("header_image", "");
                answer.put("nick_name", author == null ? "" : author.nickName);
                answer.put("hb_type", envelope.type);
                answer.put("hb_type2", envelope.type);
                answer.put("hb_remark", envelope.remark);
                answer.put("brief", envelope.remark);
                answer.put("next_page", user.id.equals(envelope.authorId) ? "detail_info" : mine != null ? "already_open"
                        : envelope.opened.size() >= envelope.qty ? "no_hb" : "open_hb");
                answer.put("money", mine == null ? "" : mine[0]);
                answer.put("hb_open_qty", String.valueOf(envelope.opened.size()));
                answer.put("hb_qty", String.valueOf(envelope.qty));
                List<Map<String, String>> openList = new ArrayList<>();
                for (Map.Entry<String, String[]> share : envelope.opened.entrySet()) {
                    State.User reader = State.get().usersById.get(share.getKey());
                    openList.add(Map.of("header_image", "", "nick_name", reader == null ? "" : reader.nickName,
                            "money", share.getValue()[0], "create_time", share.getValue()[1]));
                }
                answer.put("open_list", openList);
                return BackendServer.ok(answer);
            }
        }));
        // A reader opens the envelope after reading: one share each, into the reader's small change.
        server.register("api/v180.news/open_adver_redpackage.html", MoneyApi.signedIn((user, form) -> {
            NewsEnvelope envelope = NEWS_ENVELOPES.get(form.getOrDefault("news_id", ""));
            if (envelope == null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "this news has no red envelope");
            }
            synchronized (envelope) {
                if (user.id.equals(envelope.authorId) || envelope.opened.containsKey(user.id)) {
                    return BackendServer.refuse(StartApi.CODE_REFUSED, "already opened");
                }
                if (envelope.opened.size() >= envelope.qty) {
                    return BackendServer.refuse(StartApi.CODE_REFUSED, "no shares left");
                }
                double money = envelope.take(user.id);
                MoneyApi.add(user, MoneyApi.Kind.CHANGE, money, "news red envelope");
                return BackendServer.ok(Map.of("money", String.format(Locale.US, "%.2f", money)));
            }
        }));
        // The video of an ad the page shows, for the app to download and play.
        server.register("api/common/get_video_link_by_ad_id.html", (form, headers) -> {
            String link = AD_VIDEOS.get(form.getOrDefault("ad_id", ""));
            return link == null ? BackendServer.refuse(StartApi.CODE_REFUSED, "no video for this ad")
                    : BackendServer.ok(Map.of("ad_id", form.get("ad_id"), "ad_link", link));
        });
        // A complaint (about a news or platform page, or a friend): kept with its reporter, when signed in.
        server.register("api/common/complaint.html", (form, headers) -> {
            if (form.getOrDefault("content", "").trim().isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "please enter the complaint");
            }
            State.User user = State.get().userOf(headers);
            Map<String, String> complaint = new LinkedHashMap<>(form);
            complaint.put("user_id", user == null ? "" : user.id);
            synchronized (State.get()) {
                State.get().complaints.add(complaint);
            }
            return BackendServer.ok(Map.of());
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
