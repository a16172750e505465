/*
 * Stand-in for the app's backend: the state the backend stand-in keeps in memory (users, phone
 * codes, login tokens, configs). One per process; reset() starts from scratch.
 */
package backend;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** One account of the backend. */
    public static class User {
        public final String id;
        public final String phone;
        public String nickName;
        public String token;
        public String imUserSig;
        public String umToken;
        public int authStatus;
        /** Small change (yuan), blockchain tokens and shopping coins; the six-digit payment password. */
        public double balance;
        public double tokens;
        public double coins;
        public String paymentPwd;
        /** Tokens in the user's on-chain (origin) wallet, beside the hosted ones (tokens). */
        public double chainTokens;
        /** The private key of the user's blockchain wallet; null while it is not open. */
        public String chainKey;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickName = "user" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static State instance = new State();

    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersById = new LinkedHashMap<>();
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /** phone -> the last code sent to it. */
    public final Map<String, String> phoneCodes = new LinkedHashMap<>();
    /** The app configs (ConfigsVo fields); tests may change them. */
    public final Map<String, Object> configs = new LinkedHashMap<>();
    /** The IM feature switches (EnhanceConfigVo fields). */
    public final Map<String, Object> enhanceConfig = new LinkedHashMap<>();
    public final List<String> filterKeywords = new ArrayList<>();
    /** user id -> the peers whose chat with that user is to be cleared, with the time. */
    public final Map<String, List<Map<String, Object>>> clearRequests = new LinkedHashMap<>();
    /** Red envelopes and transfers by sid / tid (see MoneyApi). */
    public final Map<String, MoneyApi.Envelope> envelopes = new LinkedHashMap<>();
    public final Map<String, MoneyApi.Transfer> transfers = new LinkedHashMap<>();
    /** Payment orders (order no -> user id); the payment stand-in leaves them unpaid. */
    public final Map<String, String> unpaidOrders = new LinkedHashMap<>();
    /** Movements of the hosted wallets, oldest first (see WalletApi). */
    public final List<WalletApi.HostedRecord> hostedRecords = new ArrayList<>();
    /** Movements of the small change and of the on-chain tokens, oldest first (see WalletApi.note). */
    public final List<Map<String, String>> changeRecords = new ArrayList<>();
    public final List<Map<String, String>> chainRecords = new ArrayList<>();
    /** Complaints sent: the form's fields and the reporter's user_id, oldest first. */
    public final List<Map<String, String>> complaints = new ArrayList<>();
    /** The OCR / face cloud's nonces, sessions and uploads (see OcrApi). */
    public final OcrApi.Cloud ocr = new OcrApi.Cloud();

    private State() {
        configs.put("im_open_status", 1);
        configs.put("im_sdkappid", 1400000001);
        configs.put("shop_mode", 1);
        configs.put("ad_app_start_status", 0);
        configs.put("open_default_platform", 0);
        configs.put("show_video_reply", 1);
        configs.put("show_news_reply", 1);
        configs.put("open_qianbao", 1);
        configs.put("server_time", 0);
        enhanceConfig.put("im_clear_all_msg_open", "0");
        enhanceConfig.put("social_circle_open", 1);
        enhanceConfig.put("social_circle_name", "social circle");
        filterKeywords.add("badword");
    }

    public static synchronized State get() {
        return instance;
    }

    /** Forgets everything (a fresh backend with the default configs). */
    public static synchronized void reset() {
        instance = new State();
    }

    /** A fresh six-digit code for phone, kept until it is used; printed in place of the SMS. */
    public synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        phoneCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when code is the one last sent to phone; the code is then used up. */
    public synchronized boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(phoneCodes.get(phone))) {
            return false;
        }
        phoneCodes.remove(phone);
        return true;
    }

    public synchronized User register(String phone) {
        User user = new User(String.valueOf(10000 + usersById.size() + 1), phone);
        // An account's blockchain wallet is opened with it.
        user.chainKey = newKey();
        usersById.put(user.id, user);
        usersByPhone.put(phone, user);
        return user;
    }

    /** A new private key (256 random bits, hex). */
    public synchronized String newKey() {
        return new BigInteger(256, random).toString(16);
    }

    /** Starts a session: a new token and IM sig for user. */
    public synchronized void signIn(User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.imUserSig = Long.toHexString(random.nextLong());
    }

    /** The user whose token the request carries, or null. */
    public synchronized User userOf(Map<String, String> headers) {
        String token = headers.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : usersById.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }
}
