/*
 * Stand-in for the app's backend: the paths of the social circle (lists, one post, likes,
 * comments and replies, delete, the notices of likes and replies), of short videos (home feeds, a
 * user's own and liked videos, favorite, share), of starting a live (ready info, room info, push
 * url, promotion) and the rooms on air, of the platforms (follow, the followed list, search, base
 * info, cps token) and of the real-name form (its verification token). Posts, videos, rooms,
 * notices and platforms are kept in memory beside State and start empty with each fresh State.
 */
package backend;

import com.tencent.imsdk.v2.IMServer;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SocialApi {

    /** Key string the app encrypts user and friend ids with (EncryptUtil.DEFAULT_KEY). */
    static final String ID_KEY = "chaoyun_social_circle";
    static final int PAGE_SIZE = 10;

    /** One social circle post. */
    public static class Post {
        public final int scid;
        public final String userId;
        public final String contents;
        public final String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        public final List<String> images = new ArrayList<>();
        /** Set for a video post (type 2). */
        public String videoUrl;
        public String videoImage;
        public final Set<String> agreeUserIds = new LinkedHashSet<>();
        public final List<Map<String, Object>> replies = new ArrayList<>();

        Post(int scid, String userId, String contents) {
            this.scid = scid;
            this.userId = userId;
            this.contents = contents;
        }
    }

    /** One short video. */
    public static class Video {
        public final int vid;
        public final String userId;
        public final String description;
        public final String videoUrl;
        public int category = 1;
        public String cityCode = "";
        /** The channel of each share (weixin, friend, qq, qzone); its size is the share count. */
        public final List<String> shareTypes = new ArrayList<>();

        Video(int vid, String userId, String description, String videoUrl) {
            this.vid = vid;
            this.userId = userId;
            this.description = description;
            this.videoUrl = videoUrl;
        }
    }

    /** A like or a reply that a user is told about in the social circle notices. */
    static class Notice {
        final String toUserId;
        final String fromUserId;
        final int scid;
        /** The reply's text; empty for a like. */
        final String contents;
        final String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Notice(String toUserId, String fromUserId, int scid, String contents) {
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.scid = scid;
            this.contents = contents;
        }
    }

    /** A partner platform users can follow; a cps platform's page needs a token in its url. */
    public static class Platform {
        public final String num;
        public final String name;
        public final String webUrl;
        public final int isCps;
        public String picture = "";

        Platform(String num, String name, String webUrl, int isCps) {
            this.num = num;
            this.name = name;
            this.webUrl = webUrl;
            this.isCps = isCps;
        }
    }

    /** A user's live room. */
    public static class Room {
        public final String liveId;
        public String roomName;
        public String coverImage = "";
        public String groupId;
        public final Map<String, String> promotion = new LinkedHashMap<>();

        Room(String liveId, String roomName) {
            this.liveId = liveId;
            this.roomName = roomName;
        }
    }

    /** The data of one State: dropped when State is reset. */
    static class Data {
        final State owner;
        final Map<Integer, Post> posts = new LinkedHashMap<>();
        final Map<Integer, Video> videos = new LinkedHashMap<>();
        /** user id -> vid -> id of the like record (aid). */
        final Map<String, Map<Integer, Integer>> likes = new LinkedHashMap<>();
        final Map<String, Room> rooms = new LinkedHashMap<>();
        final List<Notice> notices = new ArrayList<>();
        final Map<String, Platform> platforms = new LinkedHashMap<>();
        /** user id -> numbers of the platforms the user follows, in the order followed. */
        final Map<String, Set<String>> followed = new LinkedHashMap<>();
        /** Tokens handed out: cps token -> "user id/platform num", verification token -> "user id/name/id number". */
        final Map<String, String> tokens = new LinkedHashMap<>();
        int nextId = 1;

        Data(State owner) {
            this.owner = owner;
        }
    }

    private static Data data;

    static synchronized Data data() {
        if (data == null || data.owner != State.get()) {
            data = new Data(State.get());
        }
        return data;
    }

    /** Publishes a post of a user (the publishing screens are not part of the app). */
    public static synchronized Post addPost(String userId, String contents) {
        Data d = data();
        Post post = new Post(d.nextId++, userId, contents);
        d.posts.put(post.scid, post);
        return post;
    }

    /** Publishes a video of a user (as the release screen's submission would). */
    public static synchronized Video addVideo(String userId, String description, String videoUrl) {
        Data d = data();
        Video video = new Video(d.nextId++, userId, description, videoUrl);
        d.videos.put(video.vid, video);
        return video;
    }

    /** Adds a partner platform (platforms are set up by the operator, not in the app). */
    public static synchronized Platform addPlatform(String name, String webUrl, int isCps) {
        Data d = data();
        Platform platform = new Platform(String.valueOf(1000 + d.nextId++), name, webUrl, isCps);
        d.platforms.put(platform.num, platform);
        return platform;
    }

    /** The tokens handed out (cps and verification tokens) with what each carries. */
    public static synchronized Map<String, String> tokens() {
        return new LinkedHashMap<>(data().tokens);
    }

    public static synchronized Post post(int scid) {
        return data().posts.get(scid);
    }

    public static synchronized Room room(String userId) {
        return data().rooms.get(userId);
    }

    public static void register(BackendServer server) {
        server.register("api/v182.social_circle/get_global_list.html", (form, headers) ->
                postPage(form, headers, p -> true));
        server.register("api/v182.social_circle/get_friends_list.html", (form, headers) -> {
            State.User viewer = State.get().userOf(headers);
            Set<String> ids = new LinkedHashSet<>(Arrays.asList(decryptId(form.get("fids")).split(",")));
            if (viewer != null) {
                ids.add(viewer.id);
            }
            return postPage(form, headers, p -> ids.contains(p.userId));
        });
        server.register("api/social_circle/get_user_single_list.html", (form, headers) -> {
            String userId = decryptId(form.get("user_id"));
            return postPage(form, headers, p -> p.userId.equals(userId));
        });
        server.register("api/social_circle/get_social_circle_one.html", (form, headers) ->
                withPost(form, headers, false, (post, user) -> BackendServer.ok(postFields(post, user))));
        server.register("api/social_circle/post_agree_social_circle.html", (form, headers) ->
                withPost(form, headers, true, (post, user) -> {
                    if (!post.agreeUserIds.remove(user.id)) {
                        post.agreeUserIds.add(user.id);
                        notice(post.userId, user.id, post.scid, "");
                    }
                    Map<String, Object> fields = postFields(post, user);
                    fields.keySet().retainAll(List.of("agree_count", "is_agreed", "agree_list"));
                    return BackendServer.ok(fields);
                }));
        server.register("api/social_circle/post_reply_social_circle.html", (form, headers) ->
                withPost(form, headers, true, (post, user) -> {
                    String contents = form.get("contents");
                    if (contents == null || contents.trim().isEmpty()) {
                        return BackendServer.refuse(StartApi.CODE_REFUSED, "please enter a comment");
                    }
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("rid", data().nextId++);
                    reply.put("user_id", user.id);
                    reply.put("nick_name", user.nickName);
                    String to = form.getOrDefault("reply_user_id", "");
                    reply.put("reply_user_id", to);
                    reply.put("reply_nick_name", to.isEmpty() ? "" : nickName(to));
                    reply.put("contents", contents);
                    post.replies.add(reply);
                    notice(post.userId, user.id, post.scid, contents);
                    if (!to.equals(post.userId)) {
                        notice(to, user.id, post.scid, contents);
                    }
                    Map<String, Object> fields = postFields(post, user);
                    fields.keySet().retainAll(List.of("reply_count", "reply_list"));
                    return BackendServer.ok(fields);
                }));
        server.register("api/social_circle/del_social_circle.html", (form, headers) ->
                withPost(form, headers, true, (post, user) -> {
                    if (!post.userId.equals(user.id)) {
                        return BackendServer.refuse(StartApi.CODE_REFUSED, "only the author can delete a post");
                    }
                    data().posts.remove(post.scid);
                    return BackendServer.ok(Map.of());
                }));
        // Notices of the signed-in user, newest first; since date_time (as the IM notice gave it) when set.
        server.register("api/social_circle/get_notice_list.html", MoneyApi.signedIn((user, form) -> {
            String since = form.getOrDefault("date_time", "");
            synchronized (SocialApi.class) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Notice n : data().notices) {
                    if (n.toUserId.equals(user.id) && (since.isEmpty() || n.createTime.compareTo(since) >= 0)) {
                        Map<String, Object> f = new LinkedHashMap<>();
                        f.put("scid", n.scid);
                        f.put("is_show", data().posts.containsKey(n.scid) ? 1 : 0);
                        f.put("nick_name", nickName(n.fromUserId));
                        f.put("header_image", "");
                        f.put("contents", n.contents);
                        f.put("create_time", n.createTime);
                        list.add(0, f);
                    }
                }
                return BackendServer.ok(Map.of("list", list));
            }
        }));

        registerPlatforms(server);

        server.register("api/video/get_recommend_video_list.html", (form, headers) ->
                videoPage(form, v -> true));
        server.register("api/video/get_category_video_list.html", (form, headers) ->
                videoPage(form, v -> String.valueOf(v.category).equals(form.get("type"))));
        server.register("api/video/get_city_video_list.html", (form, headers) ->
                videoPage(form, v -> v.cityCode.equals(form.getOrDefault("city_code", ""))));
        // The release settings: releasing follows the app config open_submit_video.
        server.register("api/v181.video/get_post_config.html", MoneyApi.signedIn((user, form) ->
                BackendServer.ok(Map.of("open_submit_video", State.get().configs.getOrDefault("open_submit_video", 1)))));
        server.register("api/o_s_s_config/submit_video.html", MoneyApi.signedIn((user, form) -> {
            addVideo(user.id, form.get("description"), form.get("video_url"));
            return BackendServer.ok(Map.of());
        }));
        server.register("api/user/get_user_video_list.html", (form, headers) -> {
            String userId = form.getOrDefault("index_user_id", "");
            int nextVid = intOf(form.get("next_vid"));
            synchronized (SocialApi.class) {
                List<Video> found = new ArrayList<>();
                for (Video v : data().videos.values()) {
                    if (v.userId.equals(userId) && (nextVid <= 0 || v.vid < nextVid)) {
                        found.add(0, v);
                    }
                }
                return videoAnswer(found, 0, null);
            }
        });
        server.register("api/user/get_user_like_video_list.html", (form, headers) -> {
            synchronized (SocialApi.class) {
                Map<Integer, Integer> liked = data().likes.getOrDefault(form.getOrDefault("index_user_id", ""), Map.of());
                List<Video> found = new ArrayList<>();
                for (Integer vid : liked.keySet()) {
                    Video v = data().videos.get(vid);
                    if (v != null) {
                        found.add(0, v);
                    }
                }
                return videoAnswer(found, Math.max(1, intOf(form.get("page"))), liked);
            }
        });
        server.register("api/video/favorite_video.html", (form, headers) -> withVideo(form, headers, (video, user) -> {
            Map<Integer, Integer> liked = data().likes.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
            boolean now = liked.remove(video.vid) == null;
            if (now) {
                liked.put(video.vid, data().nextId++);
            }
            return BackendServer.ok(Map.of("is_favorite", now ? 1 : 0));
        }));
        server.register("api/v160.video/share_video.html", (form, headers) -> withVideo(form, headers, (video, user) -> {
            video.shareTypes.add(form.getOrDefault("type", ""));
            return BackendServer.ok(Map.of("vid", video.vid, "share_count", video.shareTypes.size()));
        }));

        server.register("api/live/get_open_live_ready_info.html", (form, headers) -> withRoom(headers, (room, user) ->
                BackendServer.ok(Map.of("live_id", room.liveId, "room_name", room.roomName, "cover_image", room.coverImage))));
        server.register("api/live/update_live_info.html", (form, headers) -> withRoom(headers, (room, user) -> {
            String field = form.getOrDefault("update_field", "");
            String value = form.getOrDefault("update_" + field, "");
            if (value.isEmpty() || !(field.equals("room_name") || field.equals("cover_image"))) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "nothing to update");
            }
            if (field.equals("room_name")) {
                room.roomName = value;
            } else {
                room.coverImage = value;
            }
            return BackendServer.ok(Map.of());
        }));
        server.register("api/live/update_extension_info.html", (form, headers) -> withRoom(headers, (room, user) -> {
            promote(room, form);
            return BackendServer.ok(Map.of());
        }));
        server.register("api/live/get_push_url.html", (form, headers) -> withRoom(headers, (room, user) -> {
            promote(room, form);
            if (room.groupId == null) {
                room.groupId = IMServer.createGroup(user.id, "AVChatRoom", "live_" + room.liveId, room.roomName);
            }
            Map<String, Object> info = roomFields(room);
            info.put("push_url", "rtmp://127.0.0.1/live/" + room.liveId);
            info.put("open_gift", 0);
            info.put("welcom_info", "welcome to " + room.roomName);
            return BackendServer.ok(info);
        }));
        // The rooms on air (their push url handed out), the latest first.
        server.register("api/live/get_play_info.html", (form, headers) -> {
            synchronized (SocialApi.class) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Room room : data().rooms.values()) {
                    if (room.groupId != null) {
                        list.add(0, roomFields(room));
                    }
                }
                return BackendServer.ok(Map.of("list", list));
            }
        });
    }

    /** A room as PlayInfoListVo.ListDTO reads it: its number, IM group and promotion. */
    static Map<String, Object> roomFields(Room room) {
        Map<String, Object> f = new LinkedHashMap<>(room.promotion);
        f.put("room_id", room.groupId);
        f.put("room_num", room.liveId);
        return f;
    }

    static void registerPlatforms(BackendServer server) {
        server.register("api/message/like_platform.html", MoneyApi.signedIn((user, form) -> withPlatform(form, platform -> {
            Set<String> mine = data().followed.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
            return BackendServer.ok(Map.of("msg", mine.add(platform.num) ? "" : "already following " + platform.name));
        })));
        // The followed platforms, latest first, one page (form's 1-based page) of page_limi.
        server.register("api/message/get_like_platform_list.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            synchronized (SocialApi.class) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (String num : user == null ? Set.<String>of() : data().followed.getOrDefault(user.id, Set.of())) {
                    all.add(0, platformFields(data().platforms.get(num)));
                }
                int from = Math.min(all.size(), (Math.max(1, intOf(form.get("page"))) - 1) * PAGE_SIZE);
                return BackendServer.ok(Map.of("page_limi", PAGE_SIZE, "list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
            }
        });
        // The platforms whose name holds the keyword (in any case), in the order they were added.
        server.register("api/v182.platform/search_platform.html", (form, headers) -> {
            String keyword = form.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            synchronized (SocialApi.class) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Platform p : data().platforms.values()) {
                    if (!keyword.isEmpty() && p.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(platformFields(p));
                    }
                }
                return BackendServer.ok(Map.of("page_limi", PAGE_SIZE, "list", found));
            }
        });
        server.register("api/message/get_platform_base_info.html", (form, headers) ->
                withPlatform(form, platform -> BackendServer.ok(platformFields(platform))));
        server.register("api/v161.platform/get_cps_token.html", MoneyApi.signedIn((user, form) -> withPlatform(form, platform -> {
            if (platform.isCps != 1) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "this platform needs no token");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            data().tokens.put(token, user.id + "/" + platform.num);
            return BackendServer.ok(Map.of("token", token));
        })));
        // The real-name form: a token for the real-person verification of the name and ID number.
        server.register("api/v160.user_auth/get_ocr_token.html", MoneyApi.signedIn((user, form) -> {
            String name = form.getOrDefault("idcard_name", "").trim();
            String number = form.getOrDefault("idcard_no", "");
            if (name.isEmpty() || !validIdNumber(number)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "the name or ID number is not valid");
            }
            synchronized (SocialApi.class) {
                String token = UUID.randomUUID().toString().replace("-", "");
                data().tokens.put(token, user.id + "/" + name + "/" + number);
                return BackendServer.ok(Map.of("token", token));
            }
        }));
    }

    interface PlatformAction {
        String apply(Platform platform);
    }

    /** Runs action on the platform the form's platform_num names (under SocialApi's lock). */
    static String withPlatform(Map<String, String> form, PlatformAction action) {
        synchronized (SocialApi.class) {
            Platform platform = data().platforms.get(form.getOrDefault("platform_num", ""));
            return platform == null ? BackendServer.refuse(StartApi.CODE_REFUSED, "no such platform") : action.apply(platform);
        }
    }

    /** A platform as PlatformBaseVo reads it. */
    static Map<String, Object> platformFields(Platform p) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("platform_num", p.num);
        f.put("platform_name", p.name);
        f.put("platform_picture", p.picture);
        f.put("web_url", p.webUrl);
        f.put("is_cps", p.isCps);
        return f;
    }

    /** An 18-character mainland ID number whose last character is its ISO 7064 MOD 11-2 check. */
    static boolean validIdNumber(String number) {
        if (number == null || !number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    /** Tells toUserId (unless it is the one acting) of a like or reply on post scid. */
    static void notice(String toUserId, String fromUserId, int scid, String contents) {
        if (!toUserId.isEmpty() && !toUserId.equals(fromUserId)) {
            data().notices.add(new Notice(toUserId, fromUserId, scid, contents));
        }
    }

    interface PostAction {
        String apply(Post post, State.User user);
    }

    interface VideoAction {
        String apply(Video video, State.User user);
    }

    interface RoomAction {
        String apply(Room room, State.User user);
    }

    /** Runs action on the post form's scid names; a login is needed when mustLogIn. */
    static String withPost(Map<String, String> form, Map<String, String> headers, boolean mustLogIn, PostAction action) {
        State.User user = State.get().userOf(headers);
        if (mustLogIn && user == null) {
            return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
        }
        synchronized (SocialApi.class) {
            Post post = data().posts.get(intOf(form.get("scid")));
            return post == null ? BackendServer.refuse(StartApi.CODE_REFUSED, "this post has been deleted") : action.apply(post, user);
        }
    }

    static String withVideo(Map<String, String> form, Map<String, String> headers, VideoAction action) {
        State.User user = State.get().userOf(headers);
        if (user == null) {
            return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
        }
        synchronized (SocialApi.class) {
            Video video = data().videos.get(intOf(form.get("vid")));
            return video == null ? BackendServer.refuse(StartApi.CODE_REFUSED, "this video has been deleted") : action.apply(video, user);
        }
    }

    /** Runs action on the room of the logged-in user, made on first use. */
    static String withRoom(Map<String, String> headers, RoomAction action) {
        State.User user = State.get().userOf(headers);
        if (user == null) {
            return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
        }
        synchronized (SocialApi.class) {
            Data d = data();
            Room room = d.rooms.computeIfAbsent(user.id, k -> new Room(String.valueOf(d.nextId++), user.nickName + "'s room"));
            return action.apply(room, user);
        }
    }

    /** Keeps the promotion fields a push url or extension request names. */
    static void promote(Room room, Map<String, String> form) {
        for (String key : List.of("extend_mode", "external_id", "extend_title", "extend_url", "extend_icon")) {
            if (form.containsKey(key)) {
                room.promotion.put(key, form.get(key));
            }
        }
    }

    /** Posts that pass filter, newest first, older than next_scid when that is set. */
    static String postPage(Map<String, String> form, Map<String, String> headers, Predicate<Post> filter) {
        State.User viewer = State.get().userOf(headers);
        int nextScid = intOf(form.get("next_scid"));
        synchronized (SocialApi.class) {
            List<Map<String, Object>> list = new ArrayList<>();
            int more = 0;
            List<Post> posts = new ArrayList<>(data().posts.values());
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post p = posts.get(i);
                if ((nextScid <= 0 || p.scid < nextScid) && filter.test(p)) {
                    if (list.size() == PAGE_SIZE) {
                        more = 1;
                        break;
                    }
                    list.add(postFields(p, viewer));
                }
            }
            return BackendServer.ok(Map.of("has_more_data", more, "list", list));
        }
    }

    /** A post as GlobalListVo.ListDTO reads it, seen by viewer (may be null). */
    static Map<String, Object> postFields(Post p, State.User viewer) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("scid", p.scid);
        f.put("user_id", p.userId);
        f.put("nick_name", nickName(p.userId));
        f.put("header_image", "");
        f.put("contents", p.contents);
        f.put("create_time", p.createTime);
        f.put("type", p.videoUrl == null ? 1 : 2);
        f.put("images", p.images);
        f.put("detail_video_url", p.videoUrl == null ? "" : p.videoUrl);
        f.put("detail_video_image", p.videoImage == null ? "" : p.videoImage);
        f.put("agree_count", p.agreeUserIds.size());
        f.put("is_agreed", viewer != null && p.agreeUserIds.contains(viewer.id) ? 1 : 0);
        List<Map<String, String>> agrees = new ArrayList<>();
        for (String id : p.agreeUserIds) {
            agrees.add(Map.of("user_id", id, "nick_name", nickName(id)));
        }
        f.put("agree_list", agrees);
        f.put("reply_count", p.replies.size());
        f.put("reply_list", new ArrayList<>(p.replies));
        return f;
    }

    /** Videos that pass filter, newest first, one page of the form's 1-based page. */
    static String videoPage(Map<String, String> form, Predicate<Video> filter) {
        synchronized (SocialApi.class) {
            List<Video> found = new ArrayList<>();
            for (Video v : data().videos.values()) {
                if (filter.test(v)) {
                    found.add(0, v);
                }
            }
            return videoAnswer(found, Math.max(1, intOf(form.get("page"))), null);
        }
    }

    /** One page (1-based; 0 when found starts at a cursor) of videos; aids from likes when given. */
    static String videoAnswer(List<Video> found, int page, Map<Integer, Integer> likes) {
        int from = Math.min(found.size(), Math.max(0, page - 1) * PAGE_SIZE);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : found.subList(from, to)) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("vid", v.vid);
            f.put("aid", likes == null ? 0 : likes.get(v.vid));
            f.put("description", v.description);
            f.put("video_url", v.videoUrl);
            f.put("cover_image", "");
            f.put("header_image", "");
            f.put("share_url", "http://127.0.0.1:" + BackendServer.PORT + "/video/" + v.vid);
            list.add(f);
        }
        return BackendServer.ok(Map.of("has_more_data", to < found.size() ? 1 : 0, "list", list));
    }

    static String nickName(String userId) {
        State.User user = State.get().usersById.get(userId);
        return user == null ? userId : user.nickName;
    }

    static int intOf(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Decrypts an id the app encrypted (AES/ECB/PKCS5 with the MD5 of ID_KEY, Base64). */
    static String decryptId(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(ID_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
