/*
 * Stand-in for the app's backend: the money paths (red envelopes of small change, blockchain
 * tokens and shopping coins; transfers; the wallet balances, the payment password, withdrawal and
 * the hosted wallet's roll-out). Balances live on State.User; a send takes the money at once, an
 * open or a confirm gives it to the receiver, a return gives it back. The envelope and transfer
 * bubbles reach the chat as custom IM messages the server sends (CustomVo shape).
 */
package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MoneyApi {

    /** The code the screens read as a wrong payment password. */
    static final int CODE_WRONG_PASSWORD = 30004;
    /** An envelope not opened within a day has expired. */
    static final long EXPIRY_MS = 24L * 3600 * 1000;

    /** The three currencies: the wallet field each envelope kind moves. */
    enum Kind { CHANGE, TOKEN, COIN }

    /** One red envelope: its shares, and who opened which. */
    public static class Envelope {
        final String sid = UUID.randomUUID().toString().replace("-", "");
        Kind kind;
        String senderId;
        /** 1 single chat (to targetId), 2 group (targetId is the group). */
        int targetType;
        String targetId;
        String title;
        double total;
        boolean random;
        final List<Double> shares = new ArrayList<>();
        /** user id -> amount taken, in opening order. */
        final Map<String, Double> opened = new LinkedHashMap<>();
        final Map<String, Long> openTimes = new LinkedHashMap<>();
        /** When it was sent (a test moves it back to let the envelope expire). */
        public long created = System.currentTimeMillis();
    }

    /** One transfer: 0 waiting, 1 confirmed, 2 returned. */
    public static class Transfer {
        final String tid = UUID.randomUUID().toString().replace("-", "");
        Kind kind;
        String senderId;
        String toId;
        String title;
        double amount;
        int status;
        long created = System.currentTimeMillis();
        long updated;
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(BackendServer server) {
        envelopePaths(server, "api/red_envelope/", "create_small_change_red_envelop.html",
                "get_group_small_red_envelope_detail", Kind.CHANGE, "small_change");
        envelopePaths(server, "api/blockchain_red_envelope/", "create_block_chain_red_envelop.html",
                "get_group_block_chain_envelope_detail.html", Kind.TOKEN, "block_chain");
        envelopePaths(server, "api/gouwubi_red_envelope/", "create_gouwubi_red_envelop.html",
                "get_group_envelope_detail.html", Kind.COIN, "gouwubi");
        transferPaths(server, "api/transfer_accounts/", "create_small_change.html", "confirm_small_change.html",
                "return_small_change.html", Kind.CHANGE, "small_change");
        transferPaths(server, "api/blockchain_transfer_accounts/", "create_transfer_accounts.html",
                "confirm_transfer_accounts.html", "return_transfer_accounts.html", Kind.TOKEN, "block_chain");

        server.register("api/red_envelope/get_config.html", (form, headers) -> {
            // The switches and limits of red envelopes, transfers and calls (RedEnvelopeVo); a
            // test may change one through State's configs under the same name.
            Map<String, Object> config = new LinkedHashMap<>();
            for (String item : new String[]{"lq_open_qianbao:1", "lq_open_hongbao:1", "lq_hongbao_one_max:200",
                    "lq_transfer_one_max:50000", "tz_open_qianbao:1", "tz_open_hongbao:1", "tz_open_service_charge:0",
                    "tz_service_charge_rate:0.01"}) {
                String[] kv = item.split(":");
                config.put(kv[0], Map.of("value", State.get().configs.getOrDefault(kv[0], Double.parseDouble(kv[1]))));
            }
            config.put("tz_symbol", "TZ");
            config.put("gwb_open_hongbao", State.get().configs.getOrDefault("gwb_open_hongbao", 1));
            config.put("gwb_hongbao_one_max", State.get().configs.getOrDefault("gwb_hongbao_one_max", 0));
            config.put("im_video_open", State.get().configs.getOrDefault("im_video_open", 1));
            config.put("im_voice_open", State.get().configs.getOrDefault("im_voice_open", 1));
            return BackendServer.ok(config);
        });
        server.register("api/user_money/get_user_money_wallet_setting.html", signedIn((user, form) -> {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("wallet_switch", 1);
            setting.put("wallet_recharge_fun", 1);
            setting.put("wallet_withdraw_fun", 1);
            setting.put("wallet_qrcode_state", 1);
            return BackendServer.ok(Map.of("balance", user.balance, "setting", setting));
        }));
        server.register("api/blockchain/bc_getuser_wallet", signedIn((user, form) -> {
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("sys_wallet", user.tokens);
            wallet.put("origin_wallet", user.chainTokens);
            wallet.put("wallet_unit", "TZ");
            wallet.put("wallet_fun", 1);
            wallet.put("is_open_bc_wallet", user.chainKey == null ? 0 : 1);
            wallet.put("is_exist_orgin", 0);
            wallet.put("pay_password", user.paymentPwd == null ? 0 : 1);
            return BackendServer.ok(wallet);
        }));
        server.register("api/user/set_payment_password.html", signedIn((user, form) -> {
            if (user.paymentPwd != null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "the payment password is already set");
            }
            return setPassword(user, form.get("pay_pass"));
        }));
        server.register("api/phone_code/get_reset_payment_pwd_phone_code.html", signedIn((user, form) -> {
            State.get().issueCode(user.phone);
            return BackendServer.ok(Map.of());
        }));
        server.register("api/user/reset_payment_password.html", signedIn((user, form) -> {
            if (!State.get().takeCode(user.phone, form.get("code"))) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "wrong verification code");
            }
            return setPassword(user, form.get("pay_pass"));
        }));
        server.register("api/payment/pay_submit", signedIn((user, form) -> {
            if (amount(form.get("money")) <= 0) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "please enter the amount");
            }
            // An order waits for the payment service, which (a stand-in) never pays it.
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            State.get().unpaidOrders.put(orderNo, user.id);
            return BackendServer.ok(Map.of("order_no", orderNo, "pay_status", 0));
        }));
        server.register("api/payment/get_pay_status", signedIn((user, form) -> {
            if (!user.id.equals(State.get().unpaidOrders.get(form.get("order_no")))) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no such order");
            }
            return BackendServer.ok(Map.of("order_no", form.get("order_no"), "pay_status", 0));
        }));
        server.register("api/blockchain/bc_get_fee_config", signedIn((user, form) ->
                BackendServer.ok(Map.of("withdraw_rate", withdrawRate()))));
        server.register("api/user_money/count_user_money_wallet_fee", signedIn((user, form) ->
                BackendServer.ok(Map.of("fee", round(amount(form.get("money")) * withdrawRate())))));
        server.register("api/blockchain/bc_sys_wallet_withdraw", signedIn((user, form) -> {
            // Rolls tokens out of the hosted wallet (the fee comes on top).
            String refused = checkPassword(user, form.get("pay_pass"));
            if (refused != null) {
                return refused;
            }
            double money = amount(form.get("money"));
            double total = round(money * (1 + withdrawRate()));
            if (money <= 0 || total > user.tokens) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, money <= 0 ? "please enter the amount" : "insufficient balance");
            }
            user.tokens = round(user.tokens - total);
            State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, -total, System.currentTimeMillis()));
            return BackendServer.ok(Map.of());
        }));
        server.register("api/withdrawal/get_withdrawal_config.html", signedIn((user, form) ->
                BackendServer.ok(Map.of("withdraw_rate", withdrawRate()))));
        server.register("api/withdrawal/submit_withdrawal.html", signedIn((user, form) -> {
            double money = amount(form.get("money"));
            if (money <= 0) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "please enter the amount");
            }
            if (money > user.balance) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "insufficient balance");
            }
            add(user, Kind.CHANGE, -money, "withdrawal");
            return BackendServer.ok(Map.of());
        }));
    }

    /** The withdrawal fee rate (a config a test may change). */
    static double withdrawRate() {
        Object rate = State.get().configs.get("withdraw_rate");
        return rate instanceof Number ? ((Number) rate).doubleValue() : 0.01;
    }

    interface UserHandler {
        String handle(State.User user, Map<String, String> form);
    }

    /** Runs handler for the signed-in user, under the state's lock; refuses without a token. */
    static BackendServer.Handler signedIn(UserHandler handler) {
        return (form, headers) -> {
            State state = State.get();
            State.User user = state.userOf(headers);
            if (user == null) {
                return BackendServer.refuse(StartApi.CODE_NOT_LOGGED_IN, "please log in");
            }
            synchronized (state) {
                return handler.handle(user, form);
            }
        };
    }

    static String setPassword(State.User user, String password) {
        if (password == null || !password.matches("\\d{6}")) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "the payment password has six digits");
        }
        user.paymentPwd = password;
        return BackendServer.ok(Map.of());
    }

    /** Null when the payment password is right, else the refusal. */
    static String checkPassword(State.User user, String password) {
        if (user.paymentPwd == null) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "please set a payment password first");
        }
        return user.paymentPwd.equals(password) ? null : BackendServer.refuse(CODE_WRONG_PASSWORD, "wrong payment password");
    }

    static double amount(String text) {
        try {
            return text == null ? 0 : round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    static double funds(State.User user, Kind kind) {
        return kind == Kind.CHANGE ? user.balance : kind == Kind.TOKEN ? user.tokens : user.coins;
    }

    /** Moves delta into (or out of) the user's funds of kind; a small change move is noted under title. */
    static void add(State.User user, Kind kind, double delta, String title) {
        if (kind == Kind.CHANGE) {
            user.balance = round(user.balance + delta);
            WalletApi.note(State.get().changeRecords, user, title, money(kind, delta));
        } else if (kind == Kind.TOKEN) {
            user.tokens = round(user.tokens + delta);
        } else {
            user.coins = round(user.coins + delta);
        }
    }

    static String money(Kind kind, double v) {
        return String.format(Locale.US, kind == Kind.TOKEN ? "%.4f" : "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static String nick(String userId) {
        State.User u = State.get().usersById.get(userId);
        return u == null ? "" : u.nickName;
    }

    /** The custom IM message of a red envelope or transfer (CustomVo), sent as fromId. */
    static void notify(String fromId, String method, String sid, String title, String sendId, String toId,
                       String toUserId, String groupId) {
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("method", method);
        custom.put("sid", sid);
        custom.put("title", title);
        custom.put("send_user_id", sendId);
        custom.put("send_user_nick_name", nick(sendId));
        custom.put("to_user_id", toId);
        custom.put("to_user_nick_name", nick(toId));
        byte[] data = GSON.toJson(custom).getBytes(StandardCharsets.UTF_8);
        IMServer.sendAs(fromId, V2TIMManager.getMessageManager().createCustomMessage(data), toUserId, groupId);
    }

    // ---- red envelopes ----

    static void envelopePaths(BackendServer server, String prefix, String create, String groupDetail, Kind kind, String name) {
        server.register(prefix + create, signedIn((user, form) -> {
            String refused = checkPassword(user, form.get("payment_pwd"));
            if (refused != null) {
                return refused;
            }
            int qty = (int) amount(form.get("envelope_qty"));
            double amount = amount(form.get("amount"));
            boolean perShare = "2".equals(form.get("amount_rule"));
            double total = round(perShare ? amount * qty : amount);
            int targetType = "2".equals(form.get("target_type")) ? 2 : 1;
            String targetId = form.get("target_id");
            if (qty < 1 || amount <= 0 || targetId == null || targetId.isEmpty()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "please enter the amount and the number");
            }
            double unit = kind == Kind.TOKEN ? 0.0001 : 0.01;
            if (total < unit * qty) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "each red envelope needs at least " + money(kind, unit));
            }
            if (total > funds(user, kind)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "insufficient balance");
            }
            Envelope e = new Envelope();
            e.kind = kind;
            e.senderId = user.id;
            e.targetType = targetType;
            e.targetId = targetId;
            e.title = form.getOrDefault("title", "");
            e.total = total;
            e.random = !perShare && targetType == 2;
            split(e, qty, unit);
            add(user, kind, -total, "red envelope sent");
            State.get().envelopes.put(e.sid, e);
            String method = "send_" + (targetType == 1 ? "single_" : "group_") + name + "_red_envelope";
            notify(user.id, method, e.sid, e.title, user.id, targetType == 1 ? targetId : "",
                    targetType == 1 ? targetId : null, targetType == 2 ? targetId : null);
            return BackendServer.ok(Map.of("sid", e.sid));
        }));
        server.register(prefix + "get_single_red_envelope_detail.html", signedIn((user, form) -> {
            Envelope e = State.get().envelopes.get(form.get("sid"));
            if (e == null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no such red envelope");
            }
            Map<String, Object> detail = envelopeDetail(e, user);
            boolean receiver = user.id.equals(e.targetId);
            String nextPage = !receiver || e.opened.containsKey(user.id) ? "detail_page"
                    : expired(e) ? "expired" : "open_red_envelope";
            detail.put("next_page", nextPage);
            if (nextPage.equals("expired")) {
                // The open dialog shows top_title under the sender's name.
                detail.put("top_title", "this red envelope has expired");
            }
            return BackendServer.ok(detail);
        }));
        server.register(prefix + "open_single_red_envelope.html", signedIn((user, form) -> open(user, form.get("sid"), name, 1)));
        server.register(prefix + "open_group_red_envelope.html", signedIn((user, form) -> open(user, form.get("sid"), name, 2)));
        server.register(prefix + "get_group_red_envelope_click.html", signedIn((user, form) -> {
            Envelope e = State.get().envelopes.get(form.get("sid"));
            if (e == null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no such red envelope");
            }
            boolean mine = e.opened.containsKey(user.id);
            boolean canOpen = !mine && e.opened.size() < e.shares.size() && !expired(e);
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("next_page", mine ? "detail_info" : "fixed_info");
            click.put("top_title", mine ? money(kind, e.opened.get(user.id)) : canOpen ? e.title
                    : expired(e) ? "this red envelope has expired" : "too slow, all red envelopes are taken");
            click.put("top_title_small", kind == Kind.CHANGE ? "yuan" : kind == Kind.TOKEN ? "TZ" : "coins");
            click.put("top_user_nick_name", nick(e.senderId));
            click.put("top_user_header_image", "");
            click.put("show_open_btn", canOpen ? 1 : 0);
            click.put("look_linqu_detail", user.id.equals(e.senderId) ? 1 : 0);
            click.put("look_shouqi_detail", !canOpen && !mine ? 1 : 0);
            return BackendServer.ok(click);
        }));
        server.register(prefix + groupDetail, signedIn((user, form) -> {
            Envelope e = State.get().envelopes.get(form.get("sid"));
            if (e == null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no such red envelope");
            }
            Map<String, Object> detail = envelopeDetail(e, user);
            detail.put("is_ping", e.random ? 1 : 0);
            return BackendServer.ok(detail);
        }));
    }

    /** Splits the total into qty shares: at random (each at least one unit) or equally. */
    static void split(Envelope e, int qty, double unit) {
        long units = Math.round(e.total / unit);
        for (int i = qty; i > 0; i--) {
            long share = i == 1 ? units : e.random ? 1 + (long) (RANDOM.nextDouble() * (2.0 * units / i - 1)) : units / i;
            share = Math.max(1, Math.min(share, units - (i - 1)));
            units -= share;
            e.shares.add(round(share * unit));
        }
    }

    static boolean expired(Envelope e) {
        return System.currentTimeMillis() - e.created > EXPIRY_MS;
    }

    static String open(State.User user, String sid, String name, int targetType) {
        Envelope e = State.get().envelopes.get(sid);
        if (e == null || e.targetType != targetType) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "no such red envelope");
        }
        if (targetType == 1 && !user.id.equals(e.targetId)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "this red envelope is not for you");
        }
        if (e.opened.containsKey(user.id)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "you have already opened this red envelope");
        }
        if (expired(e)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "this red envelope has expired");
        }
        if (e.opened.size() >= e.shares.size()) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "too slow, all red envelopes are taken");
        }
        double share = e.shares.get(e.opened.size());
        e.opened.put(user.id, share);
        e.openTimes.put(user.id, System.currentTimeMillis());
        add(user, e.kind, share, "red envelope received");
        String method = "open_" + (targetType == 1 ? "single_" : "group_") + name + "_red_envelope";
        // The opener sends the notice to the envelope's owner.
        notify(user.id, method, e.sid, e.title, user.id, e.senderId,
                targetType == 1 ? e.senderId : null, targetType == 2 ? e.targetId : null);
        return BackendServer.ok(Map.of("amount", share));
    }

    /** The fields both detail answers share (RedEnvelopeDetailVo / GroupDetailsVo). */
    static Map<String, Object> envelopeDetail(Envelope e, State.User viewer) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("top_title", e.title);
        detail.put("top_user_nick_name", nick(e.senderId));
        detail.put("top_user_header_image", "");
        double taken = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Double> o : e.opened.entrySet()) {
            taken += o.getValue();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nick_name", nick(o.getKey()));
            row.put("header_image", "");
            row.put("amount", money(e.kind, o.getValue()));
            row.put("open_time", time(e.openTimes.get(o.getKey())));
            list.add(row);
        }
        detail.put("amount_tip", String.format(Locale.US, "%d/%d opened, %s/%s", e.opened.size(), e.shares.size(),
                money(e.kind, taken), money(e.kind, e.total)));
        if (e.opened.containsKey(viewer.id)) {
            detail.put("self_open_info", Map.of("amount", money(e.kind, e.opened.get(viewer.id))));
        }
        detail.put("open_list", list);
        return detail;
    }

    // ---- transfers ----

    static void transferPaths(BackendServer server, String prefix, String create, String confirm, String giveBack,
                              Kind kind, String name) {
        server.register(prefix + create, signedIn((user, form) -> {
            String refused = checkPassword(user, form.get("payment_pwd"));
            if (refused != null) {
                return refused;
            }
            double amount = amount(form.get("amount"));
            String to = form.get("to_user_id");
            if (amount <= 0 || to == null || !State.get().usersById.containsKey(to) || to.equals(user.id)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, amount <= 0 ? "please enter the amount" : "no such receiver");
            }
            if (amount > funds(user, kind)) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "insufficient balance");
            }
            Transfer t = new Transfer();
            t.kind = kind;
            t.senderId = user.id;
            t.toId = to;
            t.title = form.getOrDefault("title", "");
            t.amount = amount;
            add(user, kind, -amount, "transfer sent");
            State.get().transfers.put(t.tid, t);
            notify(user.id, "send_" + name + "_transfer_accounts", t.tid, t.title, user.id, to, to, null);
            return BackendServer.ok(Map.of("tid", t.tid));
        }));
        server.register(prefix + "get_transfer_detail.html", signedIn((user, form) -> {
            Transfer t = State.get().transfers.get(form.get("tid"));
            if (t == null || !(user.id.equals(t.senderId) || user.id.equals(t.toId))) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "no such transfer");
            }
            boolean receiver = user.id.equals(t.toId);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("status", t.status == 0 ? (receiver ? "waiting for you to confirm" : "waiting for " + nick(t.toId) + " to confirm")
                    : t.status == 1 ? (receiver ? "received" : nick(t.toId) + " received") : "returned");
            detail.put("amount", money(kind, t.amount));
            detail.put("user_id", t.senderId);
            detail.put("create_time", time(t.created));
            detail.put("update_time", t.status == 0 ? "" : time(t.updated));
            detail.put("update_time_label", t.status == 1 ? "received at" : "returned at");
            detail.put("icon", t.status);
            detail.put("show_qianbao_link", receiver && t.status == 1 ? 1 : 0);
            detail.put("show_confirm_btn", receiver && t.status == 0 ? 1 : 0);
            detail.put("show_return_tip", t.status == 0 ? 1 : 0);
            return BackendServer.ok(detail);
        }));
        server.register(prefix + confirm, signedIn((user, form) -> settle(user, form.get("tid"), 1, name)));
        server.register(prefix + giveBack, signedIn((user, form) -> settle(user, form.get("tid"), 2, name)));
    }

    /** The receiver confirms (the money is his) or returns (it goes back) a waiting transfer. */
    static String settle(State.User user, String tid, int status, String name) {
        Transfer t = State.get().transfers.get(tid);
        if (t == null || !user.id.equals(t.toId)) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, "no such transfer");
        }
        if (t.status != 0) {
            return BackendServer.refuse(StartApi.CODE_REFUSED, t.status == 1 ? "already received" : "already returned");
        }
        t.status = status;
        t.updated = System.currentTimeMillis();
        State.User payee = status == 1 ? user : State.get().usersById.get(t.senderId);
        add(payee, t.kind, t.amount, status == 1 ? "transfer received" : "transfer returned");
        notify(user.id, (status == 1 ? "confirm_" : "return_") + name + "_transfer_accounts", t.tid, t.title,
                t.senderId, t.toId, t.senderId, null);
        return BackendServer.ok(Map.of());
    }
}
