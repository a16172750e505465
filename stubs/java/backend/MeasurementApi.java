/*
 * Stand-in for the measurement upload server (app-measurement.com/a, which the manifest's
 * measurement.upload.url setting points here instead): it takes a batch as the app's measurement
 * engine sends it (a form with app_id and batch, the encoded batch in URL-safe Base64), decodes the
 * protobuf (bundles of events with their params, and user properties) and keeps it beside State.
 * A batch that doesn't decode is refused.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes an upload's batch field, URL-safe Base64-decodes it and walks its protobuf fields by hand
 * with Reader, turning each field-1 bundle into maps of events, params and user properties.
 * bundles() keeps what arrived only for the current State, and empties its list once State.get()
 * returns another object.
 */
public class MeasurementApi {

    private static State owner;
    private static final List<Map<String, Object>> bundles = new ArrayList<>();

    /** The bundles received for the current State, oldest first: app_id, app_instance_id, events, user_properties. */
    public static synchronized List<Map<String, Object>> bundles() {
        if (owner != State.get()) {
            owner = State.get();
            bundles.clear();
        }
        return bundles;
    }

    public static void register(BackendServer server) {
        server.register("measurement/upload", (form, headers) -> {
            byte[] batch;
            try {
                batch = Base64.getUrlDecoder().decode(form.getOrDefault("batch", ""));
            } catch (IllegalArgumentException e) {
                return BackendServer.refuse(400, "batch is not Base64");
            }
            List<Map<String, Object>> received = new ArrayList<>();
            int events = 0;
            try {
                for (Reader batchFields = new Reader(batch); batchFields.next(); ) {
                    if (batchFields.field == 1) {
                        Map<String, Object> bundle = bundle(batchFields.bytes());
                        events += ((List<?>) bundle.get("events")).size();
                        received.add(bundle);
                    }
                }
            } catch (IndexOutOfBoundsException | IllegalStateException e) {
                return BackendServer.refuse(400, "batch does not decode: " + e.getMessage());
            }
            if (received.isEmpty()) {
                return BackendServer.refuse(400, "empty batch");
            }
            synchronized (MeasurementApi.class) {
                bundles().addAll(received);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bundles", received.size());
            answer.put("events", events);
            return BackendServer.ok(answer);
        });
    }

    private static Map<String, Object> bundle(byte[] data) {
        Map<String, Object> bundle = new LinkedHashMap<>();
        List<Map<String, Object>> events = new ArrayList<>();
        Map<String, Object> userProperties = new LinkedHashMap<>();
        for (Reader r = new Reader(data); r.next(); ) {
            switch (r.field) {
                case 2: {
                    Map<String, Object> event = new LinkedHashMap<>();
                    Map<String, Object> params = new LinkedHashMap<>();
                    for (Reader e = new Reader(r.bytes()); e.next(); ) {
                        if (e.field == 1) {
                            Object[] param = nameAndValue(e.bytes(), 1, 2, 3, 5);
                            params.put((String) param[0], param[1]);
                        } else if (e.field == 2) {
                            event.put("name", e.string());
                        } else if (e.field == 3) {
                            event.put("timestamp", e.varint);
                        }
                    }
                    event.put("params", params);
                    events.add(event);
                    break;
                }
                case 3: {
                    Object[] property = nameAndValue(r.bytes(), 2, 3, 4, 6);
                    userProperties.put((String) property[0], property[1]);
                    break;
                }
                case 5:
                    bundle.put("app_id", r.string());
                    break;
                case 6:
                    bundle.put("app_instance_id", r.string());
                    break;
                default:
                    break;
            }
        }
        bundle.put("events", events);
        bundle.put("user_properties", userProperties);
        return bundle;
    }

    /** A param or user property: its name and its string, int or double value. */
    private static Object[] nameAndValue(byte[] data, int nameField, int stringField, int intField, int doubleField) {
        Object[] pair = new Object[2];
        for (Reader r = new Reader(data); r.next(); ) {
            if (r.field == nameField) {
                pair[0] = r.string();
            } else if (r.field == stringField) {
                pair[1] = r.string();
            } else if (r.field == intField) {
                pair[1] = r.varint;
            } else if (r.field == doubleField) {
                pair[1] = Double.longBitsToDouble(r.varint);
            }
        }
        return pair;
    }

    /** Walks the fields of one protobuf message. */
    private static final class Reader {
        final byte[] data;
        int pos;
        int field;
        long varint;
        int start;
        int end;

        Reader(byte[] data) {
            this.data = data;
        }

        long rawVarint() {
            long value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = data[pos++];
                value |= (long) (b & 0x7F) << shift;
                if (b >= 0) {
                    return value;
                }
            }
        }

        boolean next() {
            if (pos >= data.length) {
                return false;
            }
            long tag = rawVarint();
            field = (int) (tag >>> 3);
            // Only wire types 0 (varint), 1 (64-bit) and 2 (length-delimited) are read. Wire type
            // 5 (32-bit) and the group types 3 and 4, which the protobuf encoding also defines,
            // throw here, so the handler refuses such a batch with 400.
            switch ((int) (tag & 7)) {
                case 0:
                    varint = rawVarint();
                    break;
                case 1:
                    varint = 0;
                    for (int i = 0; i < 8; i++) {
                        varint |= (long) (data[pos++] & 0xFF) << (8 * i);
                    }
                    break;
                case 2:
                    int length = (int) rawVarint();
                    start = pos;
                    end = pos + length;
                    if (length < 0 || end > data.length) {
                        throw new IllegalStateException("field " + field + " runs past the end");
                    }
                    pos = end;
                    break;
                default:
                    throw new IllegalStateException("unexpected wire type " + (tag & 7));
            }
            return true;
        }

        byte[] bytes() {
            byte[] out = new byte[end - start];
            System.arraycopy(data, start, out, 0, out.length);
            return out;
        }

        String string() {
            return new String(data, start, end - start, StandardCharsets.UTF_8);
        }
    }
}
