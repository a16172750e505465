/*
 * Stand-in for the app's backend: the paths the IM screens post to (group managers, dissolving a
 * group, favourites of chat messages, requests to clear a chat). Users come from State, groups and
 * their members from the IM stand-in's server (IMServer), as the real backend reaches Tencent's IM
 * through its REST API.
 */
package backend;

import static backend.MoneyApi.signedIn;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImApi {

    static final int ROLE_ADMIN = 300;
    static final int ROLE_OWNER = 400;

    /** Favourites per user (they go with the user when State is reset). */
    static final Map<State.User, List<Map<String, String>>> FAVORITES = new WeakHashMap<>();

    public static void register(BackendServer server) {
        server.register("api/im/get_managers.html", signedIn((user, form) -> {
            Map<String, Integer> roles = IMServer.memberRoles(form.get("group_id"));
            if (!roles.containsKey(user.id)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "not a member of this group");
            }
            List<String> uids = new ArrayList<>();
            roles.forEach((id, role) -> {
                if (role == ROLE_ADMIN) {
                    uids.add(id);
                }
            });
            return BackendServer.ok(Map.of("uids", uids));
        }));
        server.register("api/im/set_manager.html", signedIn((user, form) -> setManager(user, form, true)));
        server.register("api/im/remove_manager.html", signedIn((user, form) -> setManager(user, form, false)));
        server.register("api/im/delete_group.html", signedIn((user, form) -> {
            String groupId = form.get("group_id");
            if (!isOwner(user, groupId)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "only the owner can dissolve the group");
            }
            IMServer.destroyGroup(groupId);
            return BackendServer.ok(Map.of());
        }));
        server.register("api/im/post_clear_msg.html", signedIn(ImApi::postClearMsg));
        server.register("api/v180.user_favorite/im_favorite.html", signedIn((user, form) -> {
            String type = form.get("type");
            if (type == null || !type.matches("[1-3]")) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "unknown favourite type");
            }
            Map<String, String> favorite = new LinkedHashMap<>(form);
            synchronized (FAVORITES) {
                List<Map<String, String>> list = FAVORITES.computeIfAbsent(user, u -> new ArrayList<>());
                favorite.put("id", String.valueOf(list.size() + 1));
                favorite.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                list.add(favorite);
            }
            return BackendServer.ok(Map.of("id", favorite.get("id")));
        }));
        server.register("api/v180.user_favorite/remove_im_favorite.html", signedIn((user, form) -> {
            synchronized (FAVORITES) {
                List<Map<String, String>> list = FAVORITES.getOrDefault(user, new ArrayList<>());
                return list.removeIf(f -> f.get("id").equals(form.get("id"))) ? BackendServer.ok(Map.of())
                        : BackendServer.refuse(StartApi.CODE_REFUSED, "no such favourite");
            }
        }));
    }

    /**
     * The user asks to clear its chat with to_user_id on both sides: the other user's app deletes
     * the messages up to now at its next start (get_clear_send_msg_list) and is told at once by a
     * clear_msg custom message.
     */
    static String postClearMsg(State.User user, Map<String, String> form) {
        String peer = form.get("to_user_id");
        State state = State.get();
        if (peer == null || peer.equals(user.id) || !state.usersById.containsKey(peer)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "no such user");
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("user_id", user.id);
        request.put("create_time", System.currentTimeMillis() / 1000);
        synchronized (state) {
            List<Map<String, Object>> pending = state.clearRequests.computeIfAbsent(peer, k -> new ArrayList<>());
            pending.removeIf(r -> user.id.equals(r.get("user_id")));
            pending.add(request);
        }
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("businessID", "clear_msg");
        notice.put("from_user_id", user.id);
        notice.put("to_user_id", peer);
        byte[] data = new Gson().toJson(notice).getBytes(StandardCharsets.UTF_8);
        IMServer.sendAs(user.id, V2TIMManager.getMessageManager().createCustomMessage(data), peer, null);
        return BackendServer.ok(Map.of());
    }

    /** The favourites a user collected, oldest first. */
    public static List<Map<String, String>> favorites(String userId) {
        synchronized (FAVORITES) {
            return new ArrayList<>(FAVORITES.getOrDefault(State.get().usersById.get(userId), List.of()));
        }
    }

    /** Only the owner sets or removes admins. */
    static String setManager(State.User user, Map<String, String> form, boolean admin) {
        String groupId = form.get("group_id");
        if (!isOwner(user, groupId)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "only the owner can change the managers");
        }
        return IMServer.setAdmin(groupId, form.get("user_id"), admin) ? BackendServer.ok(Map.of())
                : BackendServer.refuse(StartApi.CODE_REFUSED, "not a member of this group");
    }

    static boolean isOwner(State.User user, String groupId) {
        Integer role = IMServer.memberRoles(groupId).get(user.id);
        return role != null && role == ROLE_OWNER;
    }
}
