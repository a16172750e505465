/*
 * Stand-in for the app's backend (the server behind HOST in the manifest): a small HTTP server on
 * 127.0.0.1 with its state in memory. Each path the app posts to has a handler that computes its
 * answer from the request's form fields and the state; a path with no handler answers 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** The port HOST names in the manifest. */
    public static final int PORT = Integer.getInteger("backend.port", 18080);

    /** Computes the JSON answer of one path from the request's form fields. */
    public interface Handler {
        String handle(Map<String, String> form, Map<String, String> headers);
    }

    private static final Gson GSON = new Gson();

    private static BackendServer running;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in can't listen on 127.0.0.1:" + PORT, e);
            }
            StartApi.register(running);
            WebApi.register(running);
            MoneyApi.register(running);
            ImApi.register(running);
            SocialApi.register(running);
            WalletApi.register(running);
            VideoApi.register(running);
            MeasurementApi.register(running);
            OcrApi.register(running);
            AdsApi.register(running);
        }
        return running;
    }

    /** The answer envelope the app parses (see BaseVo): fields beside code 1 and msg. */
    public static String ok(Map<String, ?> fields) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 1);
        body.put("msg", "");
        body.putAll(fields);
        return GSON.toJson(body);
    }

    /** A refusal: the app shows msg. */
    public static String refuse(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return GSON.toJson(body);
    }

    public void register(String path, Handler handler) {
        handlers.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        form.putAll(type != null && type.contains("json") ? parseJson(raw) : parseForm(raw));
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Handler handler = handlers.get(path);
        int status = handler == null ? 404 : 200;
        String body;
        try {
            body = handler == null ? refuse(404, "no such path: " + path) : handler.handle(form, headers);
        } catch (RuntimeException e) {
            status = 500;
            body = refuse(500, String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The members of a JSON object body, as form fields (objects and arrays as their JSON text);
     * any other JSON body (an array of events, say) stands whole under the field "json".
     */
    static Map<String, String> parseJson(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        JsonElement body;
        try {
            body = new JsonParser().parse(raw);
        } catch (JsonParseException e) {
            body = null;
        }
        if (body == null || !body.isJsonObject()) {
            fields.put("json", raw);
            return fields;
        }
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return fields;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
