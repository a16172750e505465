/*
 * Stand-in for the app's backend: the paths of the start path (configs, phone codes, register,
 * login, user info, the push token, the chat clearing requests and the keyword filter).
 */
package backend;

import com.tencent.imsdk.v2.IMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartApi {

    static final int CODE_REFUSED = 0;
    static final int CODE_NOT_LOGGED_IN = -1;

    public static void register(BackendServer server) {
        server.register("api/v190.common/get_app_configs.html", (form, headers) -> {
            State state = State.get();
            synchronized (state) {
                Map<String, Object> configs = new LinkedHashMap<>(state.configs);
                configs.put("server_time", System.currentTimeMillis() / 1000);
                return BackendServer.ok(configs);
            }
        });
        server.register("api/im/get_enhance_config.html", (form, headers) -> {
            State state = State.get();
            synchronized (state) {
                return BackendServer.ok(state.enhanceConfig);
            }
        });
        server.register("api/common/get_filter_keywords.html", (form, headers) ->
                BackendServer.ok(Map.of("keywords", new ArrayList<>(State.get().filterKeywords))));
        server.register("api/phone_code/get_login_phone_code.html", (form, headers) -> sendCode(form, true));
        server.register("api/phone_code/get_register_phone_code.html", (form, headers) -> sendCode(form, false));
        server.register("api/user/register.html", (form, headers) -> signIn(form, false));
        server.register("api/user/login.html", (form, headers) -> signIn(form, true));
        server.register("api/user/get_user_info.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            return user == null ? BackendServer.refuse(CODE_NOT_LOGGED_IN, "please log in") : BackendServer.ok(userInfo(user));
        });
        server.register("api/common/update_um_token.html", (form, headers) -> {
            State.User user = State.get().userOf(headers);
            if (user == null) {
                return BackendServer.refuse(CODE_NOT_LOGGED_IN, "please log in");
            }
            user.umToken = form.get("um_token");
            return BackendServer.ok(Map.of());
        });
        server.register("api/im/get_clear_send_msg_list.html", (form, headers) -> {
            State state = State.get();
            State.User user = state.userOf(headers);
            if (user == null) {
                return BackendServer.refuse(CODE_NOT_LOGGED_IN, "please log in");
            }
            synchronized (state) {
                return BackendServer.ok(Map.of("data", new ArrayList<>(state.clearRequests.getOrDefault(user.id, List.of()))));
            }
        });
        server.register("api/im/receive_clear_msg.html", (form, headers) -> {
            State state = State.get();
            State.User user = state.userOf(headers);
            if (user == null) {
                return BackendServer.refuse(CODE_NOT_LOGGED_IN, "please log in");
            }
            synchronized (state) {
                List<Map<String, Object>> pending = state.clearRequests.getOrDefault(user.id, new ArrayList<>());
                pending.removeIf(r -> String.valueOf(r.get("user_id")).equals(form.get("from_user_id")));
            }
            return BackendServer.ok(Map.of());
        });
    }

    /** Sends a code to a phone: login needs a registered phone, register a new one. */
    static String sendCode(Map<String, String> form, boolean forLogin) {
        String phone = form.get("phone");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            return BackendServer.refuse(CODE_REFUSED, "invalid phone number");
        }
        State state = State.get();
        boolean known = state.usersByPhone.containsKey(phone);
        if (forLogin && !known) {
            return BackendServer.refuse(CODE_REFUSED, "this phone number is not registered");
        }
        if (!forLogin && known) {
            return BackendServer.refuse(CODE_REFUSED, "this phone number is already registered");
        }
        state.issueCode(phone);
        return BackendServer.ok(Map.of());
    }

    /** Register or log in with the code sent to the phone; answers the login info (MemberVo). */
    static String signIn(Map<String, String> form, boolean forLogin) {
        String phone = form.get("phone");
        State state = State.get();
        if (phone == null || !state.takeCode(phone, form.get("phone_code"))) {
            return BackendServer.refuse(CODE_REFUSED, "wrong verification code");
        }
        State.User user;
        synchronized (state) {
            user = state.usersByPhone.get(phone);
            if (forLogin ? user == null : user != null) {
                return BackendServer.refuse(CODE_REFUSED, forLogin ? "this phone number is not registered" : "this phone number is already registered");
            }
            if (user == null) {
                user = state.register(phone);
            }
            state.signIn(user);
        }
        IMServer.importAccount(user.id, user.nickName, "");
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("user_id", user.id);
        member.put("token", user.token);
        member.put("nick_name", user.nickName);
        member.put("header_image", "");
        member.put("im_user_sig", user.imUserSig);
        return BackendServer.ok(member);
    }

    static Map<String, Object> userInfo(State.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.id);
        info.put("phone", user.phone);
        info.put("nick_name", user.nickName);
        info.put("header_image", "");
        info.put("auth_status", user.authStatus);
        info.put("was_set_payment_pwd", user.paymentPwd == null ? 0 : 1);
        return info;
    }
}
