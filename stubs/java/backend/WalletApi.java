/*
 * Stand-in for the app's backend: the blockchain wallet paths of the wallet, hosting and pass card
 * screens (opening the wallet and the backup of its key, a deposit from the on-chain wallet into
 * the hosted one, the hosted wallet's records by month, the pass coin's issue figures and the
 * blockchain settings), and the record lists of the small change and of the on-chain wallet.
 * Balances live on State.User (tokens: hosted, chainTokens: on-chain); each movement of a hosted
 * wallet made here is kept in State.hostedRecords, each of the small change or the on-chain tokens
 * in State.changeRecords / chainRecords.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class WalletApi {

    /** A page holds whole months until it holds at least this many entries. */
    static final int PAGE_ENTRIES = 10;

    /** One movement of a user's hosted wallet: a positive amount came in, a negative one went out. */
    public static class HostedRecord {
        final String userId;
        final double amount;
        final long time;

        public HostedRecord(String userId, double amount, long time) {
            this.userId = userId;
            this.amount = amount;
            this.time = time;
        }
    }

    public static void register(BackendServer server) {
        server.register("api/blockchain/bc_sys_wallet_recharge", MoneyApi.signedIn((user, form) -> {
            // Moves tokens from the on-chain wallet into the hosted one.
            String refused = MoneyApi.checkPassword(user, form.get("pay_pass"));
            if (refused != null) {
                return refused;
            }
            double money = MoneyApi.amount(form.get("money"));
            if (money <= 0 || money > user.chainTokens) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, money <= 0 ? "please enter the amount" : "insufficient balance");
            }
            user.chainTokens = MoneyApi.round(user.chainTokens - money);
            note(State.get().chainRecords, user, "into the hosted wallet", MoneyApi.money(MoneyApi.Kind.TOKEN, -money));
            user.tokens = MoneyApi.round(user.tokens + money);
            State.get().hostedRecords.add(new HostedRecord(user.id, money, System.currentTimeMillis()));
            return BackendServer.ok(Map.of());
        }));
        server.register("api/blockchain/bc_open_wallet", MoneyApi.signedIn((user, form) -> {
            if (user.chainKey != null) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "the blockchain wallet is already open");
            }
            user.chainKey = State.get().newKey();
            return BackendServer.ok(Map.of());
        }));
        server.register("api/blockchain/bc_backup_privatekey", MoneyApi.signedIn((user, form) -> user.chainKey == null
                ? BackendServer.refuse(StartApi.CODE_REFUSED, "please open the blockchain wallet first")
                : BackendServer.ok(Map.of("private_key", user.chainKey))));
        server.register("api/blockchain/bc_getuser_sys_wallet_list", MoneyApi.signedIn(WalletApi::records));
        server.register("api/small_change/get_list.html", MoneyApi.signedIn((user, form) ->
                recordPage(State.get().changeRecords, user, form)));
        server.register("api/blockchain/bc_getuser_origin_wallet_list", MoneyApi.signedIn((user, form) ->
                recordPage(State.get().chainRecords, user, form)));
        server.register("api/blockchain/bc_issueinfo", MoneyApi.signedIn((user, form) -> issueInfo()));
        server.register("api/blockchain/bc_get_blockchain_setting", MoneyApi.signedIn((user, form) -> {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("issue_data_fun", State.get().configs.getOrDefault("bc_issue_data_fun", 1));
            setting.put("whitepaper_fun", whiteBook().isEmpty() ? 0 : 1);
            return BackendServer.ok(setting);
        }));
    }

    /**
     * The user's hosted records, newest month first: each record (record_type 1, createtime) and
     * each month's totals (record_type 2, month, income, payout). type 1 keeps incomes, 2 payouts;
     * month ("yyyy-MM") keeps one month; last_month (the cursor of the page before) keeps older
     * months.
     */
    static String records(State.User user, Map<String, String> form) {
        String type = form.getOrDefault("type", "0");
        String month = form.getOrDefault("month", "");
        String cursor = form.getOrDefault("last_month", "");
        TreeMap<String, List<HostedRecord>> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (HostedRecord r : State.get().hostedRecords) {
            String m = format(r.time, "yyyy-MM");
            if (r.userId.equals(user.id) && (!"1".equals(type) || r.amount > 0) && (!"2".equals(type) || r.amount < 0)
                    && (month.isEmpty() || month.equals(m)) && (cursor.isEmpty() || m.compareTo(cursor) < 0)) {
                months.computeIfAbsent(m, k -> new ArrayList<>()).add(0, r);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        String last = "";
        for (Map.Entry<String, List<HostedRecord>> e : months.entrySet()) {
            if (list.size() >= PAGE_ENTRIES) {
                break;
            }
            double income = 0;
            double payout = 0;
            for (HostedRecord r : e.getValue()) {
                list.add(Map.of("record_type", 1, "createtime", MoneyApi.time(r.time)));
                income += Math.max(r.amount, 0);
                payout -= Math.min(r.amount, 0);
            }
            list.add(Map.of("record_type", 2, "month", e.getKey(), "income", MoneyApi.round(income),
                    "payout", MoneyApi.round(payout)));
            last = e.getKey();
        }
        return BackendServer.ok(Map.of("list", list, "last_month", last));
    }

    /** Notes a movement of the user's funds (money signed, as the record list shows it) in records. */
    static void note(List<Map<String, String>> records, State.User user, String title, String money) {
        records.add(Map.of("user_id", user.id, "title", title, "money", money, "create_time", MoneyApi.time(System.currentTimeMillis())));
    }

    /** The user's records, newest first, one page (the form's 1-based page) of PAGE_ENTRIES (WalletRecordVo). */
    static String recordPage(List<Map<String, String>> records, State.User user, Map<String, String> form) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> r : records) {
            if (r.get("user_id").equals(user.id)) {
                mine.add(0, r);
            }
        }
        int from = Math.min(mine.size(), (Math.max(1, SocialApi.intOf(form.get("page"))) - 1) * PAGE_ENTRIES);
        int to = Math.min(mine.size(), from + PAGE_ENTRIES);
        return BackendServer.ok(Map.of("list", mine.subList(from, to), "has_more_data", to < mine.size() ? 1 : 0));
    }

    /** The pass coin: all tokens held (hosted and on-chain) and how they are spread. */
    static String issueInfo() {
        double hosted = 0;
        double chain = 0;
        for (State.User u : State.get().usersById.values()) {
            hosted += u.tokens;
            chain += u.chainTokens;
        }
        double total = MoneyApi.round(hosted + chain);
        List<Map<String, Object>> payout = new ArrayList<>();
        payout.add(share("hosted wallets", hosted, total));
        payout.add(share("on-chain wallets", chain, total));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("white_book", whiteBook());
        info.put("update_time", MoneyApi.time(System.currentTimeMillis()));
        info.put("issue_total_value", total);
        info.put("settle_value", State.get().configs.getOrDefault("bc_settle_value", 0));
        info.put("distri_payout", payout);
        return BackendServer.ok(info);
    }

    static Map<String, Object> share(String name, double value, double total) {
        return Map.of("name", name, "value", MoneyApi.money(MoneyApi.Kind.TOKEN, value),
                "ratio", String.format(Locale.US, "%.2f%%", total == 0 ? 0 : value * 100 / total));
    }

    /** The white paper's address (a config; none by default). */
    static String whiteBook() {
        return String.valueOf(State.get().configs.getOrDefault("bc_white_book", ""));
    }

    static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }
}
