/*
 * Turns stored events and user properties into the bytes of one upload batch in protobuf wire
 * format. encodeBatch builds each param, event and property in its own Writer, then nests it into
 * the enclosing Writer as a length-prefixed field, and finally wraps the bundle as field 1 of the
 * batch. value chooses the field and wire type of each value by its Java type.
 */
package app.measurement.flags;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a batch for upload in protobuf wire format:
 * <pre>
 * Batch        1 bundle (message)
 * Bundle       1 protocol_version, 2 event (repeated), 3 user_property (repeated),
 *              4 upload_timestamp_millis, 5 app_id, 6 app_instance_id, 7 platform
 * Event        1 param (repeated), 2 name, 3 timestamp_millis, 4 origin
 * Param        1 name, 2 string_value, 3 int_value, 5 double_value (fixed64)
 * UserProperty 1 set_timestamp_millis, 2 name, 3 string_value, 4 int_value, 6 double_value
 * </pre>
 */
public final class EventRecorder extends InitializableComponent {

    public EventRecorder(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    /**
     * Field 1, the protocol version, is always 1. Empty lists leave out fields 2 and 3, and a null
     * appId or appInstanceId leaves out its field, since string writes nothing for null.
     */
    public byte[] encodeBatch(String appId, String appInstanceId, List<StorageManager.StoredEvent> events,
                              List<StorageManager.UserProperty> userProperties, long uploadTimestamp) {
        Writer bundle = new Writer();
        bundle.varint(1, 1);
        for (StorageManager.StoredEvent event : events) {
            Writer message = new Writer();
            for (String key : event.params.keySet()) {
                Writer param = new Writer();
                param.string(1, key);
                // For example, a Long 7 under key n gives the param bytes 0A 01 6E 18 07: the name
                // as field 1, then the value as int field 3.
                value(param, event.params.get(key), 2, 3, 5);
                message.message(1, param);
            }
            message.string(2, event.name);
            message.varint(3, event.timestamp);
            message.string(4, event.origin);
            bundle.message(2, message);
        }
        for (StorageManager.UserProperty property : userProperties) {
            Writer message = new Writer();
            message.varint(1, property.setTimestamp);
            message.string(2, property.name);
            value(message, property.value, 3, 4, 6);
            bundle.message(3, message);
        }
        bundle.varint(4, uploadTimestamp);
        bundle.string(5, appId);
        bundle.string(6, appInstanceId);
        bundle.string(7, "android");
        Writer batch = new Writer();
        batch.message(1, bundle);
        return batch.toByteArray();
    }

    /** Numbers and booleans go in the int field, fractions in the double one, the rest as text. */
    private static void value(Writer writer, Object value, int stringField, int intField, int doubleField) {
        // True is written as int 1, and a Float widens to double before its raw bits are taken. A
        // null value writes no field, leaving the param or property with its name only.
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            writer.varint(intField, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            writer.varint(intField, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            writer.fixed64(doubleField, Double.doubleToRawLongBits(((Number) value).doubleValue()));
        } else if (value != null) {
            writer.string(stringField, String.valueOf(value));
        }
    }

    /** Appends fields to a growing message. */
    private static final class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void rawVarint(long value) {
            // Emits seven bits per byte, low group first, with the top bit set while more follow:
            // 300 gives 0xAC then 0x02. A negative value keeps its high bits through the unsigned
            // shift and takes ten bytes.
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        void varint(int field, long value) {
            // The tag is the field number shifted three bits left over the wire type, which is 0
            // for varint.
            rawVarint(field << 3);
            rawVarint(value);
        }

        void fixed64(int field, long value) {
            rawVarint(field << 3 | 1);
            for (int i = 0; i < 8; i++) {
                // Writes the low byte first, as wire type 1 requires.
                out.write((int) (value >>> (8 * i)) & 0xFF);
            }
        }

        void bytes(int field, byte[] data) {
            rawVarint(field << 3 | 2);
            rawVarint(data.length);
            out.write(data, 0, data.length);
        }

        void string(int field, String value) {
            if (value != null) {
                bytes(field, value.getBytes(StandardCharsets.UTF_8));
            }
        }

        void message(int field, Writer message) {
            // The nested message is finished into bytes first because its length must come before
            // it.
            bytes(field, message.toByteArray());
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
