/*
 * Stand-in paths for the real-name checks: the app backend's signing of an OCR or face session
 * (get_ocr_sign, submit_auth_info) and the status updates after a passed check, and
 * the OCR / face cloud the SDKs talk to (device capture
 * settings, login, ID-card upload, face login), reached through the HOST setting. The cloud checks the signature, the
 * one-time nonce and the csrf token, and reads the uploaded image; it has no text recogniser, so
 * an image it can read is refused as unrecognised, never answered with invented card fields.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class OcrApi {

    /** The open-API version the app's sessions are signed for. */
    static final String API_VERSION = "1.0.0";
    static final String APP_ID = "IDA_LOCAL";

    /** The cloud's state: issued nonces, logged-in sessions and what was uploaded. */
    public static class Cloud {
        /** The secret the backend signs with and the cloud checks against. */
        final String ticket = UUID.randomUUID().toString();
        /** nonce -> "user id/order no/face id" until a login uses it. */
        final Map<String, String> nonces = new LinkedHashMap<>();
        /** order no -> the user id it was signed for. */
        final Map<String, String> orders = new LinkedHashMap<>();
        /** csrf token -> order no. */
        public final Map<String, String> sessions = new LinkedHashMap<>();
        /** Logins refused or accepted, in order ("ok"/"refused" + path). */
        public final List<String> logins = new ArrayList<>();
        /** Uploaded images, in order: side and byte size. */
        public final List<String> uploads = new ArrayList<>();
        /** The capture settings served to devices: per model, and for all other phones. */
        public final List<Map<String, String>> specialPhones = new ArrayList<>();
        public final Map<String, String> otherPhones = new LinkedHashMap<>();
    }

    private static final Gson GSON = new Gson();

    public static void register(BackendServer server) {
        server.register("api/user_auth/get_ocr_sign", MoneyApi.signedIn((user, form) ->
                BackendServer.ok(session(user, null))));
        server.register("api/user_auth/submit_auth_info", MoneyApi.signedIn((user, form) -> {
            String name = form.getOrDefault("idcard_name", "").trim();
            if (name.isEmpty() || !SocialApi.validIdNumber(form.get("idcard_no"))) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, "the name or ID number is not valid");
            }
            return BackendServer.ok(session(user, UUID.randomUUID().toString().replace("-", "")));
        }));
        // The real-name status after a passed check: the face check of an order signed here, or the
        // real-person check the form asked a token for. Neither cloud here passes anyone (the face
        // tracker's licence is refused, the real-person service is not available): both are refused.
        server.register("api/user_auth/update_auth_status", MoneyApi.signedIn((user, form) -> {
            synchronized (cloud()) {
                return BackendServer.refuse(StartApi.CODE_REFUSED, user.id.equals(cloud().orders.get(form.get("order_no")))
                        ? "the face verification of this order has not passed" : "no such order");
            }
        }));
        server.register("api/v160.user_auth/update_auth_result.html", MoneyApi.signedIn((user, form) ->
                BackendServer.refuse(StartApi.CODE_REFUSED, SocialApi.tokens().values().stream().anyMatch(t ->
                        t.startsWith(user.id + "/") && t.split("/").length == 3)
                        ? "the real-person verification has not passed" : "no real-person verification was asked")));
        server.register("kyc/OcrConfig.json", (form, headers) -> {
            synchronized (cloud()) {
                return GSON.toJson(Map.of("special_phones", cloud().specialPhones, "other_phones", cloud().otherPhones));
            }
        });
        server.register("api/idap/ssoLogin", (form, headers) -> login("ocr", form));
        server.register("api/idap/v2/ssoLogin", (form, headers) -> login("face", form));
        server.register("api/ocrapp/upload", (form, headers) -> upload(form));
    }

    private static Cloud cloud() {
        return State.get().ocr;
    }

    /** A signed session for user; faceId is null for OCR. */
    private static Map<String, Object> session(State.User user, String faceId) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String orderNo = "ocr" + System.currentTimeMillis() + nonce.substring(0, 6);
        Map<String, Object> f = new LinkedHashMap<>();
        synchronized (cloud()) {
            cloud().nonces.put(nonce, user.id + "/" + orderNo + "/" + faceId);
            cloud().orders.put(orderNo, user.id);
        }
        f.put("order_no", orderNo);
        f.put("app_id", APP_ID);
        f.put("nonce_str", nonce);
        f.put("user_id", user.id);
        f.put("sign", sign(APP_ID, user.id, API_VERSION, nonce));
        if (faceId != null) {
            f.put("face_id", faceId);
        }
        return f;
    }

    /** SHA-1 (upper-case hex) of the values and the ticket, sorted and joined. */
    static String sign(String... values) {
        String[] all = Arrays.copyOf(values, values.length + 1);
        all[values.length] = cloud().ticket;
        Arrays.setAll(all, i -> all[i] == null ? "" : all[i]);
        Arrays.sort(all);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", all).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cloud's login: the signature and a nonce it issued, used once; faceId when kind is face. */
    private static String login(String kind, Map<String, String> form) {
        Cloud cloud = cloud();
        synchronized (cloud) {
            String nonce = form.getOrDefault("nonce", "");
            String issued = cloud.nonces.get(nonce);
            String refusal = null;
            if (issued == null) {
                refusal = "unknown or used nonce";
            } else if (!sign(form.get("app_id"), form.get("user_id"), form.get("version"), nonce).equals(form.get("sign"))) {
                refusal = "signature check failed";
            } else if (!issued.startsWith(form.get("user_id") + "/")) {
                refusal = "the nonce was issued for another user";
            } else if ("face".equals(kind) ? !issued.endsWith("/" + form.get("faceId"))
                    : !(APP_ID + issued.split("/")[1]).equals(form.get("Tag_orderNo"))) {
                refusal = "face".equals(kind) ? "unknown faceId" : "the order does not match the nonce";
            }
            cloud.logins.add((refusal == null ? "ok " : "refused ") + kind);
            if (refusal != null) {
                return answer("66660001", refusal, null);
            }
            cloud.nonces.remove(nonce);
            String token = UUID.randomUUID().toString().replace("-", "");
            cloud.sessions.put(token, issued.split("/")[1]);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("csrfToken", token);
            f.put("bizSeqNo", "biz" + token.substring(0, 12));
            return answer("0", "login ok", f);
        }
    }

    /** An ID-card image: read and checked; the cloud has no recogniser, so it can't give card fields. */
    private static String upload(Map<String, String> form) {
        Cloud cloud = cloud();
        String orderNo;
        synchronized (cloud) {
            orderNo = cloud.sessions.get(form.getOrDefault("csrfToken", ""));
        }
        if (orderNo == null) {
            return answer("66660002", "not logged in (csrf token unknown)", Map.of("result", Map.of("retry", "0")));
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(form.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        synchronized (cloud) {
            cloud.uploads.add("side " + form.get("idCardSide") + ", " + image.length + " bytes");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", orderNo);
        result.put("retry", "0");
        java.awt.image.BufferedImage picture = null;
        try {
            picture = image.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            return answer("66660004", "the image is empty or not a picture (" + image.length + " bytes)", Map.of("result", result));
        }
        return answer("66660005", "no ID card text recognised in the " + picture.getWidth() + "x"
                + picture.getHeight() + " image", Map.of("result", result));
    }

    /** The cloud's envelope: code "0" for success, msg, and the fields beside. */
    private static String answer(String code, String msg, Map<String, ?> fields) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        if (fields != null) {
            body.putAll(fields);
        }
        return GSON.toJson(body);
    }
}
